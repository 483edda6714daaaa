/*
 * Push-service controller that initializes the default app instance with the given options. If
 * that throws for any reason, it returns whatever default instance is already registered.
 */
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

import com.telbelia.photovideomaker.AppRegistry;
import com.telbelia.photovideomaker.AppOptions;

public class DefaultPushServiceController extends BasePushServiceController {
    public DefaultPushServiceController(Context context) {
        this(context, new DefaultIdentifierFromMetaDataExtractor(context));
    }

    @Override
    public AppRegistry initializeFirebaseApp(AppOptions options) {
        try {
            return AppRegistry.initializeDefault(getContext(), options);
        } catch (Throwable ignored) {
            // Any failure is swallowed here, so the result depends on what getDefault does when no
            // default exists.
            return AppRegistry.getDefault();
        }
    }

    public DefaultPushServiceController(Context context, IdentifierExtractor extractor) {
        super(context, extractor);
    }
}
