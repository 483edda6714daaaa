/*
 * Holds the WorkDatabase and task executor passed to its constructor, and implements Marker2. Its
 * log tag comes from WorkLogger.createTag.
 */
package com.telbelia.photovideomaker;

import androidx.work.impl.WorkDatabase;

public class WorkProgressUpdater implements Marker2 {

    public static final String TAG = WorkLogger.createTag("WorkProgressUpdater");

    public final WorkDatabase workDatabase;
    public final WorkTaskExecutor taskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase, WorkTaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
