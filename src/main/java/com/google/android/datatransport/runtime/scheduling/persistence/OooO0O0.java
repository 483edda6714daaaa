package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

import java.util.Map;

/**
 * The map and builder are passed through to the store together with the query that apply()
 * supplies itself.
 */
public final class OooO0O0 implements SQLiteEventStore.Function {
    public final SQLiteEventStore OooO00o;
    public final Map OooO00o_5;
    public final ClientMetrics.Builder OooO00o_6;

    public OooO0O0(SQLiteEventStore store, String sql, Map map, ClientMetrics.Builder builder) {
        this.OooO00o = store;
        this.OooO00o_5 = map;
        this.OooO00o_6 = builder;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object underlying) {
        // This query reads every row of log_event_dropped, with no WHERE clause.
        return SQLiteEventStore.oo000o(this.OooO00o, "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", this.OooO00o_5, this.OooO00o_6, (SQLiteDatabase) underlying);
    }
}
