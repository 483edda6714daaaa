// Stand-in for AppMetrica Push's obfuscated class a (outside SDK): the base of the Firebase app
// providers d and g. It keeps the context; a(options) gives the app.
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

import com.telbelia.photovideomaker.AppOptions;
import com.telbelia.photovideomaker.AppRegistry;

public abstract class a {
    private final Context context;

    public a(Context context, i utils) {
        this.context = context;
    }

    public Context a() {
        return context;
    }

    public abstract AppRegistry a(AppOptions options);
}
