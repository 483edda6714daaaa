// Stand-in for AppMetrica Push's obfuscated class c (outside SDK): the utils object its provider
// builds from a context.
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

public class c implements i {
    public c(Context context) {
    }
}
