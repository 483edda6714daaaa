package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * An instance built around a store must only be used as a Function, one built around a database
 * only as a Producer; the other call throws ClassCastException.
 */
public final class StoreOrDatabaseCallback implements SQLiteEventStore.Function, SQLiteEventStore.Producer {
    // Holds the store when used as a Function, the database when used as a Producer.
    public final Object target;

    public StoreOrDatabaseCallback(Object target) {
        this.target = target;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public Object apply(Object cursor) {
        return SQLiteEventStore.o0OO00O((SQLiteEventStore) this.target, (Cursor) cursor);
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Producer
    public Object produce() {
        return SQLiteEventStore.beginTransaction((SQLiteDatabase) this.target);
    }
}
