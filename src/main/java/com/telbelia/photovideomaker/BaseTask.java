package com.telbelia.photovideomaker;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Holds two ints fixed at construction; subclasses decide how a database changes.
 */
public abstract class BaseTask {
    public final int first;
    public final int second;

    public BaseTask(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public abstract void apply(SupportSQLiteDatabase database);
}
