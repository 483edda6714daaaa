package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

public final class OooOOO0 implements SQLiteEventStore.Function {
    /**
     * Shared instances for modes 0 and 1; nothing but the mode is stored.
     */
    public static final OooOOO0 OooO00o = new OooOOO0(0);
    public static final OooOOO0 OooO0O0 = new OooOOO0(1);
    // Selects which store operation apply() delegates to.
    public final int OooO00o_5;

    public OooOOO0(int mode) {
        this.OooO00o_5 = mode;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object object) {
        // Mode 0 expects a Throwable rather than a database object; any other mode expects a
        // cursor.
        switch (this.OooO00o_5) {
            case 0:
                return SQLiteEventStore.OooO0oo((Throwable) object);
            default:
                return SQLiteEventStore.o0ooOO0((Cursor) object);
        }
    }
}
