/*
 * Holds two session limits as final fields that are fixed when the object is built and read
 * directly by callers.
 */
package com.telbelia.photovideomaker;

/**
 * Session limits of the crash report settings.
 */
public class SessionSettingsData {
    public final int maxCustomExceptionEvents;
    public final int maxCompleteSessionsCount;

    /**
     * The values are stored exactly as given, so zero or negative limits pass through unchanged.
     */
    public SessionSettingsData(int maxCustomExceptionEvents, int maxCompleteSessionsCount) {
        this.maxCustomExceptionEvents = maxCustomExceptionEvents;
        this.maxCompleteSessionsCount = maxCompleteSessionsCount;
    }
}
