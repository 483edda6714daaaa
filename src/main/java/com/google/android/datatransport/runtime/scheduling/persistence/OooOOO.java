package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

public final class OooOOO implements SQLiteEventStore.Function {
    /**
     * Shared instances for modes 0 and 1; nothing but the mode is stored.
     */
    public static final OooOOO OooO00o = new OooOOO(0);
    public static final OooOOO OooO0O0 = new OooOOO(1);
    // Selects which cursor operation apply() performs.
    public final int OooO00o_5;

    public OooOOO(int mode) {
        this.OooO00o_5 = mode;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object object) {
        switch (this.OooO00o_5) {
            case 0:
                return SQLiteEventStore.Ooooooo((Cursor) object);
            default:
                // Advances the cursor and returns the result boxed as Boolean, false once it moves
                // past the last row.
                return ((Cursor) object).moveToNext();
        }
    }
}
