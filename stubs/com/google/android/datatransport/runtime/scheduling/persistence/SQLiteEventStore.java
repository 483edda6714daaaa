// Stand-in for transport-runtime's SQLiteEventStore (outside library, not served): only the
// Function and Producer interfaces and the static bodies that its lambda classes in this package
// call. No event store exists here, so none of them reads or writes the
// database or cursor it gets: each returns null.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

import java.util.List;
import java.util.Map;

public class SQLiteEventStore {
    interface Function<T, U> {
        U apply(T input);
    }

    interface Producer<T> {
        T produce();
    }

    static Object persistEvent(SQLiteEventStore store, EventInternal event, TransportContext context, SQLiteDatabase db) {
        return null;
    }

    static Object readEvents(SQLiteEventStore store, List events, TransportContext context, Cursor cursor) {
        return null;
    }

    static Object readDroppedEventCounts(SQLiteEventStore store, Map metrics, ClientMetrics.Builder builder, Cursor cursor) {
        return null;
    }

    static Object queryDroppedEventCounts(SQLiteEventStore store, String query, Map metrics, ClientMetrics.Builder builder, SQLiteDatabase db) {
        return null;
    }

    static Object o000OOo(Cursor cursor) {
        return null;
    }

    static Object o0OoOo0(SQLiteDatabase db) {
        return null;
    }

    static Object o0O0O00(SQLiteDatabase db) {
        return null;
    }

    static Object o00ooo(Cursor cursor) {
        return null;
    }

    static Object Ooooooo(Cursor cursor) {
        return null;
    }

    static Object onDbLockTimeout(Throwable error) {
        return null;
    }

    static Object o0ooOO0(Cursor cursor) {
        return null;
    }

    static Object o0OO00O(SQLiteEventStore store, Cursor cursor) {
        return null;
    }

    static Object beginTransaction(SQLiteDatabase db) {
        return null;
    }

    static Object readMetadata(Map metadata, Cursor cursor) {
        return null;
    }

    static Object o00oO0O(SQLiteEventStore store, SQLiteDatabase db) {
        return null;
    }

    static Object recordFailedAttempts(SQLiteEventStore store, String updateQuery, String query, SQLiteDatabase db) {
        return null;
    }
}
