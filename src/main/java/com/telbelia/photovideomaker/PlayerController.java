package com.telbelia.photovideomaker;

/**
 * Session limits of the crash report settings.
 */
public class PlayerController {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;

    public PlayerController(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
    }
}
