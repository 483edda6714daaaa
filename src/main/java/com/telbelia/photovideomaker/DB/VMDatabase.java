/*
 * Lazily builds one process-wide Room database named videomakerdb and hands out its VMDuo
 * accessor. getInstance uses double-checked locking on LOCK with a volatile field, so concurrent
 * first callers build it only once.
 */
package com.telbelia.photovideomaker.DB;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class VMDatabase extends RoomDatabase {
    private static final String LOG_TAG = VMDatabase.class.getSimpleName();
    private static final Object LOCK = new Object();
    private static final String DATABASE_NAME = "videomakerdb";
    private static volatile VMDatabase sInstance;

    public static VMDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    // The application context keeps the singleton from holding on to the caller's
                    // Activity. Main-thread queries are allowed, so VMDuo calls may run on the UI
                    // thread.
                    Builder databaseBuilder = Room.databaseBuilder(context.getApplicationContext(), VMDatabase.class, DATABASE_NAME);
                    databaseBuilder.allowMainThreadQueries();
                    sInstance = (VMDatabase) databaseBuilder.build();
                }
            }
        }
        return sInstance;
    }

    public abstract VMDuo vmDuo();
}
