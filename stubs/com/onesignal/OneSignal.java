// Stand-in for OneSignal's OneSignal (outside SDK, obfuscated member names): OooO0O0_10 and
// OooO00o_26 are the logcat and visual log levels, OooOoO(context) is initWithContext and
// Oooo0oo(appId) is setAppId. Initialisation does nothing here.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static LOG_LEVEL OooO0O0_10;
    public static LOG_LEVEL OooO00o_26;

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public static void OooOoO(Context context) {
    }

    public static void Oooo0oo(String appId) {
    }
}
