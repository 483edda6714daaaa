// Stand-in for AppMetrica Push's CoreUtils (outside SDK): only the string check callers use.
package com.yandex.metrica.push.common.utils;

import android.text.TextUtils;

public final class CoreUtils {
    private CoreUtils() {
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }
}
