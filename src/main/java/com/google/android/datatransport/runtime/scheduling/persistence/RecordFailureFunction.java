/*
 * Wraps SQLiteEventStore.recordFailedAttempts as a Function: apply passes the stored update
 * statement, a fixed count query and the database it receives.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.sqlite.SQLiteDatabase;

public final class RecordFailureFunction implements SQLiteEventStore.Function {
    public final SQLiteEventStore store;
    public final String updateQuery;

    public RecordFailureFunction(SQLiteEventStore store, String updateQuery, String query) {
        this.store = store;
        this.updateQuery = updateQuery;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object database) {
        // The fixed query groups events whose num_attempts is 16 or more by transport_name and
        // counts each group, and any argument other than an SQLiteDatabase fails the cast.
        return SQLiteEventStore.recordFailedAttempts(this.store, this.updateQuery, "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", (SQLiteDatabase) database);
    }
}
