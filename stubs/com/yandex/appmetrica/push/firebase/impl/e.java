// Stand-in for AppMetrica Push's obfuscated class e (outside SDK): the utils object its provider
// builds from a context.
package com.yandex.appmetrica.push.firebase.impl;

import android.content.Context;

public class e implements i {
    public e(Context context) {
    }
}
