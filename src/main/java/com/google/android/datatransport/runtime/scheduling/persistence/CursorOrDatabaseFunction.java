/*
 * Routes a Function argument to one of two SQLiteEventStore static methods by mode. Mode 0 treats
 * the argument as a Cursor and any other mode as a SQLiteDatabase. A mode paired with the wrong
 * argument type fails with ClassCastException at the cast.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class CursorOrDatabaseFunction implements SQLiteEventStore.Function {
    public static final CursorOrDatabaseFunction FOR_CURSOR = new CursorOrDatabaseFunction(0);
    public static final CursorOrDatabaseFunction FOR_DATABASE = new CursorOrDatabaseFunction(1);
    // Selects which store operation apply() delegates to.
    public final int mode;

    public CursorOrDatabaseFunction(int mode) {
        this.mode = mode;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object data) {
        switch (this.mode) {
            case 0:
                return SQLiteEventStore.o000OOo((Cursor) data);
            // FOR_DATABASE uses mode 1, so it reaches this branch with the database passed in.
            default:
                return SQLiteEventStore.o0OoOo0((SQLiteDatabase) data);
        }
    }
}
