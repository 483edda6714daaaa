/*
 * Binds one captured target to a Function whose apply argument is a Cursor or a SQLiteDatabase,
 * depending on mode.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

public final class MapOrStoreFunction implements SQLiteEventStore.Function {
    // Selects which store operation apply() delegates to.
    public final int mode;
    /**
     * Holds a Map in mode 0, passed to readMetadata with the cursor. In any other mode it holds
     * the SQLiteEventStore whose o00oO0O runs on the database.
     */
    public final Object target;

    public MapOrStoreFunction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object cursorOrDatabase) {
        switch (this.mode) {
            case 0:
                return SQLiteEventStore.readMetadata((Map) this.target, (Cursor) cursorOrDatabase);
            default:
                return SQLiteEventStore.o00oO0O((SQLiteEventStore) this.target, (SQLiteDatabase) cursorOrDatabase);
        }
    }
}
