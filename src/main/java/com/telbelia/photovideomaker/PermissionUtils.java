/*
 * Static pass-throughs to ActivityCompat: one asks whether a rationale should be shown for a
 * permission, the other requests permissions, whose result reaches the activity tagged with
 * requestCode.
 */
package com.telbelia.photovideomaker;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
