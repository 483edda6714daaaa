// Stand-in for AppMetrica Push's BasePushServiceController (outside SDK): the base of the Firebase
// app providers CustomPushServiceController and DefaultPushServiceController. It keeps the context;
// initializeFirebaseApp(options) gives the app.
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

import com.telbelia.photovideomaker.AppOptions;
import com.telbelia.photovideomaker.AppRegistry;

public abstract class BasePushServiceController {
    private final Context context;

    public BasePushServiceController(Context context, IdentifierExtractor extractor) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract AppRegistry initializeFirebaseApp(AppOptions options);
}
