// Stand-in for OneSignal's OneSignalPrefs (outside SDK): ReportUtils.saveInt hands it a preferences
// name, a key and a value; nothing is stored here, it is only written to Logcat.
package com.onesignal;

import android.util.Log;

public class OneSignalPrefs {
    public static void saveInt(String prefsName, String key, int value) {
        Log.d("OneSignal", prefsName + "=" + key + " (" + value + ")");
    }
}
