package com.telbelia.photovideomaker;

/**
 * Runs work tasks (the role of WorkManager's TaskExecutor).
 */
public interface WorkTaskExecutor {
}
