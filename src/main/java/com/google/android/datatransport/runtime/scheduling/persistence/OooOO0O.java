package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class OooOO0O implements SQLiteEventStore.Function {
    /**
     * Shared instances for modes 0 and 1; nothing but the mode is stored, so one instance can
     * serve every call.
     */
    public static final OooOO0O OooO00o = new OooOO0O(0);
    public static final OooOO0O OooO0O0 = new OooOO0O(1);
    // Selects which store operation apply() delegates to.
    public final int OooO00o_5;

    public OooOO0O(int mode) {
        this.OooO00o_5 = mode;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object object) {
        // Here mode 0 takes a database and any other mode a cursor, the reverse of OooOO0.
        switch (this.OooO00o_5) {
            case 0:
                return SQLiteEventStore.o0O0O00((SQLiteDatabase) object);
            default:
                return SQLiteEventStore.o00ooo((Cursor) object);
        }
    }
}
