// Stand-in for OneSignal's obfuscated class o00O (outside SDK): ReportUtils.log hands it a key,
// a value and a mode; nothing is stored here, it is only written to Logcat.
package com.onesignal;

import android.util.Log;

public class o00O {
    public static void OooO0oo(String key, String value, int mode) {
        Log.d("OneSignal", key + "=" + value + " (" + mode + ")");
    }
}
