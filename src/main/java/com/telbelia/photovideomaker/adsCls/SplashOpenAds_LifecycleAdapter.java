/*
 * Dispatches process lifecycle events to SplashOpenAds without reflection; only ON_START reaches
 * it, through onMoveToForeground.
 */
package com.telbelia.photovideomaker.adsCls;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SplashOpenAds_LifecycleAdapter implements GeneratedAdapter {
    public final SplashOpenAds mReceiver;

    public SplashOpenAds_LifecycleAdapter(SplashOpenAds splashOpenAds) {
        this.mReceiver = splashOpenAds;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleHost, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallLogger) {
        boolean hasLogger = methodCallLogger != null;
        // SplashOpenAds has no ON_ANY handler, so on-any calls return at once.
        if (onAny) {
            return;
        }
        // When a logger is given, onMoveToForeground runs only if the logger approves it, which
        // prevents a double call for one event.
        if (event == Lifecycle.Event.ON_START && (!hasLogger || methodCallLogger.approveCall("onMoveToForeground", 1))) {
            this.mReceiver.onMoveToForeground();
        }
    }
}
