/*
 * Thin static wrappers over ContextCompat.checkSelfPermission; check is an alias of
 * checkPermission, and both return the platform's granted or denied constant unchanged.
 */
package com.telbelia.photovideomaker;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission state: 0 (PackageManager.PERMISSION_GRANTED) when granted.
 */
public class PermissionChecker {
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int check(Context context, String permission) {
        return checkPermission(context, permission);
    }
}
