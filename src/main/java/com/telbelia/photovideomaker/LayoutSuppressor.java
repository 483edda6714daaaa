/*
 * On Android Q and later, suppressLayout is called directly.
 */
package com.telbelia.photovideomaker;

import android.os.Build;
import android.view.ViewGroup;

/**
 * Calls suppressLayout, and stops trying once the method turns out to be missing.
 */
public class LayoutSuppressor {

    /**
     * The flag is static, so one failure turns off suppression for the whole process.
     */
    public static boolean useSuppressLayout = true;

    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(suppress);
        } else {
            if (useSuppressLayout) {
                try {
                    viewGroup.suppressLayout(suppress);
                } catch (NoSuchMethodError e) {
                    // After this, calls below Q do nothing, and layout is no longer suppressed.
                    useSuppressLayout = false;
                }
            }
        }
    }

}
