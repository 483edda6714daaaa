package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.sqlite.SQLiteDatabase;

public final class oo000o implements SQLiteEventStore.Function {
    public final SQLiteEventStore OooO00o;
    public final String OooO00o_5;

    public oo000o(SQLiteEventStore store, String key, String query) {
        this.OooO00o = store;
        this.OooO00o_5 = key;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object database) {
        // Counts events per transport_name whose num_attempts is at least 16; the threshold is
        // fixed in the query text.
        return SQLiteEventStore.o0ooOOo(this.OooO00o, this.OooO00o_5, "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", (SQLiteDatabase) database);
    }
}
