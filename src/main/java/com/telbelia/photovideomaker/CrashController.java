package com.telbelia.photovideomaker;

import java.io.File;

/**
 * What tells whether the app crashed last time: a marker file written at startup and removed on a
 * clean exit, and native crash data by session.
 */
public abstract class CrashController {
    public StartupMarker startupMarker;
    public NativeCrashSource nativeCrashSource;

    public abstract String getCurrentSessionId();

    public interface StartupMarker {
        File getMarkerFile();
    }

    public interface NativeCrashSource {
        boolean hasCrashDataForSession(String sessionId);
    }
}
