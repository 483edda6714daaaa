/*
 * Wraps two cursor operations as SQLiteEventStore.Function values chosen by an integer mode, so
 * one class backs both shared constants. apply casts its argument to Cursor before dispatching.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

public final class CursorFunction implements SQLiteEventStore.Function {
    public static final CursorFunction FOR_CURSOR = new CursorFunction(0);
    public static final CursorFunction MOVE_TO_NEXT = new CursorFunction(1);
    // Selects which cursor operation apply() performs.
    public final int mode;

    public CursorFunction(int mode) {
        this.mode = mode;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object object) {
        switch (this.mode) {
            case 0:
                return SQLiteEventStore.Ooooooo((Cursor) object);
            // Any mode other than 0 lands here, so new CursorFunction(7) acts like MOVE_TO_NEXT
            // and returns the boxed moveToNext result.
            default:
                return ((Cursor) object).moveToNext();
        }
    }
}
