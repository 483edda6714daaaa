package com.telbelia.photovideomaker;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Where the tasks of a report come from: tasks already pending, and a scheduler that makes more.
 */
public class TaskSource {
    public final Holder tasks = new Holder();

    public static class Holder {
        public final List<Task<?>> pending = new ArrayList<>();
        public Scheduler scheduler;
    }

    public interface Scheduler {
        Task<?> createTask(Executor executor);
    }
}
