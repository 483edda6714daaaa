package com.telbelia.photovideomaker;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class TaskUtils {
    /**
     * One task that completes once all of the holder's pending tasks have.
     */
    public static Task<?> collect(TaskSource.Holder holder) {
        return Tasks.whenAll(holder.pending);
    }
}
