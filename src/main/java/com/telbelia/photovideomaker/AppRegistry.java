/*
 * Keeps a process-wide map from name to app, guarded by LOCK. initializeNamed creates and records
 * an app, and initializeDefault does the same under DEFAULT_NAME. getDefault and getAppNames read
 * the map, and getDefault throws unless initializeDefault has run first.
 */
package com.telbelia.photovideomaker;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Apps registered by name, each with its options (the role of FirebaseApp). A name can be
 * registered once; the default app has the name "[DEFAULT]".
 */
public final class AppRegistry {
    public static final String DEFAULT_NAME = "[DEFAULT]";
    public static final Object LOCK = new Object();
    /**
     * Every read and write of this HashMap happens inside synchronized (LOCK), since HashMap alone
     * gives no thread safety.
     */
    public static final Map<String, AppRegistry> INSTANCES = new HashMap<>();

    public final Context context;
    public final String name;
    public final AppOptions options;

    private AppRegistry(Context context, String name, AppOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    public static AppRegistry initializeNamed(Context context, AppOptions options, String name) {
        synchronized (LOCK) {
            // The check and the put share one lock, so two threads registering the same name
            // cannot both succeed; the second throws IllegalStateException.
            if (INSTANCES.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            AppRegistry app = new AppRegistry(context, name, options);
            INSTANCES.put(name, app);
            return app;
        }
    }

    public static AppRegistry initializeDefault(Context context, AppOptions options) {
        return initializeNamed(context, options, DEFAULT_NAME);
    }

    public static AppRegistry getDefault() {
        synchronized (LOCK) {
            AppRegistry app = INSTANCES.get(DEFAULT_NAME);
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            return app;
        }
    }

    public static List<String> getAppNames() {
        synchronized (LOCK) {
            // A copy is returned, so the caller gets a snapshot of the names and cannot change the
            // map through it.
            return new ArrayList<>(INSTANCES.keySet());
        }
    }
}
