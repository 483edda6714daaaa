package com.telbelia.photovideomaker;

/**
 * A crash check run at startup for its CrashController.
 */
public class StartupTask {
    public final CrashController controller;

    public StartupTask(CrashController controller) {
        this.controller = controller;
    }
}
