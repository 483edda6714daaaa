/*
 * Provides two shared Function constants. ON_LOCK_TIMEOUT hands a Throwable to
 * SQLiteEventStore.onDbLockTimeout, and FOR_CURSOR hands a Cursor to o0ooOO0.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;

public final class ThrowableOrCursorFunction implements SQLiteEventStore.Function {
    public static final ThrowableOrCursorFunction ON_LOCK_TIMEOUT = new ThrowableOrCursorFunction(0);
    public static final ThrowableOrCursorFunction FOR_CURSOR = new ThrowableOrCursorFunction(1);
    // Selects which store operation apply() delegates to.
    public final int mode;

    public ThrowableOrCursorFunction(int mode) {
        this.mode = mode;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object object) {
        switch (this.mode) {
            case 0:
                return SQLiteEventStore.onDbLockTimeout((Throwable) object);
            // Every mode other than 0 treats the argument as a cursor, so passing a Throwable to
            // FOR_CURSOR throws ClassCastException.
            default:
                return SQLiteEventStore.o0ooOO0((Cursor) object);
        }
    }
}
