/*
 * Adapts SQLiteEventStore's dropped-event query to its Function interface: the store, map and
 * ClientMetrics builder given at construction go, together with the database that apply receives,
 * to queryDroppedEventCounts, whose return value apply passes back unchanged.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

import java.util.Map;

public final class LoadClientMetricsFunction implements SQLiteEventStore.Function {
    public final SQLiteEventStore store;
    public final Map metrics;
    public final ClientMetrics.Builder builder;

    public LoadClientMetricsFunction(SQLiteEventStore store, String sql, Map map, ClientMetrics.Builder builder) {
        this.store = store;
        this.metrics = map;
        this.builder = builder;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object underlying) {
        // The cast means apply must be given an SQLiteDatabase, and the fixed query reads
        // log_source, reason and events_dropped_count from every row of log_event_dropped.
        return SQLiteEventStore.queryDroppedEventCounts(this.store, "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", this.metrics, this.builder, (SQLiteDatabase) underlying);
    }
}
