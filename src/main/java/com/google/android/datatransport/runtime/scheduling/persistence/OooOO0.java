package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class OooOO0 implements SQLiteEventStore.Function {
    /**
     * Shared instances for modes 0 and 1; nothing but the mode is stored, so one instance can
     * serve every call.
     */
    public static final OooOO0 OooO00o = new OooOO0(0);
    public static final OooOO0 OooO0O0 = new OooOO0(1);
    // Selects which store operation apply() delegates to.
    public final int OooO00o_5;

    public OooOO0(int mode) {
        this.OooO00o_5 = mode;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object data) {
        // Mode 0 casts its input to Cursor; every other value casts it to SQLiteDatabase.
        switch (this.OooO00o_5) {
            case 0:
                return SQLiteEventStore.o000OOo((Cursor) data);
            default:
                return SQLiteEventStore.o0OoOo0((SQLiteDatabase) data);
        }
    }
}
