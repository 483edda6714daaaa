/*
 * Reports whether the previous run ended in a crash. A leftover startup marker file counts as a
 * crash and is deleted; without it, the native crash source is asked about the current session.
 */
package com.telbelia.photovideomaker;

import java.util.concurrent.Callable;

public class FileCheckCallable implements Callable<Boolean> {
    public final StartupTask task;

    public FileCheckCallable(StartupTask task) {
        this.task = task;
    }

    @Override
    public Boolean call() {
        CrashController controller = this.task.controller;
        boolean crashed = true;
        if (controller.startupMarker.getMarkerFile().exists()) {
            controller.startupMarker.getMarkerFile().delete();
        } else {
            String sessionId = controller.getCurrentSessionId();
            // With no current session id the result is false.
            crashed = sessionId != null && controller.nativeCrashSource.hasCrashDataForSession(sessionId);
        }
        return Boolean.valueOf(crashed);
    }
}
