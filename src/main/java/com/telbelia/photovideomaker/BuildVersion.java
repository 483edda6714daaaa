package com.telbelia.photovideomaker;

import android.os.Build;

public final class BuildVersion {
    /**
     * True on Android 12 (API 31) and later.
     */
    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
