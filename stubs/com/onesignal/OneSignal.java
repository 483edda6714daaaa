// Stand-in for OneSignal's OneSignal (outside SDK): setting the log levels and initialising do
// nothing here.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLogLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
    }
}
