package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseOrCursorFunction implements SQLiteEventStore.Function {
    /**
     * Shared instances for modes 0 and 1; nothing but the mode is stored, so one instance can
     * serve every call.
     */
    public static final DatabaseOrCursorFunction FOR_DATABASE = new DatabaseOrCursorFunction(0);
    public static final DatabaseOrCursorFunction FOR_CURSOR = new DatabaseOrCursorFunction(1);
    // Selects which store operation apply() delegates to.
    public final int mode;

    public DatabaseOrCursorFunction(int mode) {
        this.mode = mode;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object object) {
        // Here mode 0 takes a database and any other mode a cursor, the reverse of CursorOrDatabaseFunction.
        switch (this.mode) {
            case 0:
                return SQLiteEventStore.o0O0O00((SQLiteDatabase) object);
            default:
                return SQLiteEventStore.o00ooo((Cursor) object);
        }
    }
}
