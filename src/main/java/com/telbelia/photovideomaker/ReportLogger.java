/*
 * Logs a message and its throwable at error level under tag "ReportUtils".
 */
package com.telbelia.photovideomaker;

import android.util.Log;

public class ReportLogger {
    public static void error(String message, Throwable throwable) {
        Log.e("ReportUtils", message, throwable);
    }
}
