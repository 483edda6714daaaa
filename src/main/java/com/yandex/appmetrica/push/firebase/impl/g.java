package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

import com.telbelia.photovideomaker.AppRegistry;
import com.telbelia.photovideomaker.AppOptions;

/**
 * Uses the default app registry instead of a named one.
 */
public class g extends a {
    public g(Context context) {
        this(context, new e(context));
    }

    @Override
    public AppRegistry a(AppOptions options) {
        try {
            return AppRegistry.initializeDefault(a(), options);
        } catch (Throwable ignored) {
            // Any initialization failure falls back to the already registered default app.
            return AppRegistry.getDefault();
        }
    }

    public g(Context context, i utils) {
        super(context, utils);
    }
}
