/*
 * Adds two points component-wise into a new PointF, leaving both inputs untouched.
 */
package com.telbelia.photovideomaker;

import android.graphics.PointF;

public final class PointUtils {
    public static PointF add(PointF a, PointF b) {
        return new PointF(a.x + b.x, a.y + b.y);
    }
}
