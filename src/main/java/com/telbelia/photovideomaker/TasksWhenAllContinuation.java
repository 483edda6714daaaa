/*
 * When the settings data is null, this continuation completes at once with null. Otherwise it
 * returns a task that finishes when the source's collected tasks and a new scheduler task on the
 * given executor have all finished.
 */
package com.telbelia.photovideomaker;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class TasksWhenAllContinuation implements SuccessContinuation {

    public final TaskSource source;

    public final Executor executor;

    public TasksWhenAllContinuation(TaskSource source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }

    @Override
    public Task then(Object appData) {
        return ((AppSettingsData) appData == null)
                ? Tasks.forResult(null)
                : Tasks.whenAll(TaskUtils.collect(this.source.tasks),
                        this.source.tasks.scheduler.createTask(this.executor));
    }
}
