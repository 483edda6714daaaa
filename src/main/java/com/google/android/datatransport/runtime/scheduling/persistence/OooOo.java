package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * The target's type depends on the mode: a Map for mode 0, the store for any other mode.
 */
public final class OooOo implements SQLiteEventStore.Function {
    // Selects which store operation apply() delegates to.
    public final int OooO00o;
    public final Object OooO00o_5;

    public OooOo(Object target, int mode) {
        this.OooO00o = mode;
        this.OooO00o_5 = target;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object cursorOrDatabase) {
        // Mode 0 pairs the map with a cursor, other modes pair the store with a database; a
        // mismatched target throws ClassCastException.
        switch (this.OooO00o) {
            case 0:
                return SQLiteEventStore.o0OOO0o((Map) this.OooO00o_5, (Cursor) cursorOrDatabase);
            default:
                return SQLiteEventStore.o00oO0O((SQLiteEventStore) this.OooO00o_5, (SQLiteDatabase) cursorOrDatabase);
        }
    }
}
