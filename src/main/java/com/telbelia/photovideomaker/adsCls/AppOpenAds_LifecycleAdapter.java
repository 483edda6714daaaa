/*
 * Dispatches process lifecycle events to AppOpenAds without reflection, forwarding only ON_START
 * to its onStart method.
 */
package com.telbelia.photovideomaker.adsCls;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAds_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenAds mReceiver;

    public AppOpenAds_LifecycleAdapter(AppOpenAds appOpenAds) {
        this.mReceiver = appOpenAds;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleHost, Lifecycle.Event event, boolean onAny, MethodCallsLogger methodCallLogger) {
        boolean hasLogger = methodCallLogger != null;
        if (onAny) {
            // AppOpenAds has no ON_ANY handler, so calls flagged as on-any have nothing to run.
            return;
        }
        // When a logger is present, onStart runs only if the logger approves the call, which keeps
        // it from running twice for one event.
        if (event == Lifecycle.Event.ON_START && (!hasLogger || methodCallLogger.approveCall("onStart", 1))) {
            this.mReceiver.onStart();
        }
    }
}
