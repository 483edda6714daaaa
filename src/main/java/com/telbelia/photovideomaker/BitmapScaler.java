/*
 * Scales a bitmap to exactly the given width and height with filtering on, without keeping its
 * aspect ratio.
 */
package com.telbelia.photovideomaker;

import android.graphics.Bitmap;

public class BitmapScaler {
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
