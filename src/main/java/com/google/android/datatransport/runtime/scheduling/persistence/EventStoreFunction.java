/*
 * Binds the store and two captured values into a single Function, so SQLiteEventStore can run
 * persistEvent, readEvents or readDroppedEventCounts against the database or cursor it later
 * passes to apply. The untyped first and second fields are cast according to mode, so whoever
 * constructs it must supply the pairing that mode expects.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

import java.util.List;
import java.util.Map;

public final class EventStoreFunction implements SQLiteEventStore.Function {
    // Selects which store operation apply() delegates to.
    public final int mode;
    public final SQLiteEventStore store;
    /**
     * What first and second hold depends on mode: an EventInternal and a TransportContext for 0, a
     * List and a TransportContext for 1, and a Map and a ClientMetrics.Builder for any other
     * value.
     */
    public final Object first;
    public final Object second;

    public EventStoreFunction(SQLiteEventStore store, Object first, Object second, int mode) {
        this.mode = mode;
        this.store = store;
        this.first = first;
        this.second = second;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object underlying) {
        switch (this.mode) {
            case 0:
                return SQLiteEventStore.persistEvent(this.store, (EventInternal) this.first, (TransportContext) this.second, (SQLiteDatabase) underlying);
            case 1:
                return SQLiteEventStore.readEvents(this.store, (List) this.first, (TransportContext) this.second, (Cursor) underlying);
            default:
                return SQLiteEventStore.readDroppedEventCounts(this.store, (Map) this.first, (ClientMetrics.Builder) this.second, (Cursor) underlying);
        }
    }
}
