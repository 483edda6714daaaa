package com.telbelia.photovideomaker;

import android.graphics.PointF;

/**
 * A cubic curve to vertex with control points cp1 and cp2.
 */
public class CubicCurve {
    public final PointF cp1;
    public final PointF cp2;
    public final PointF vertex;

    public CubicCurve(PointF cp1, PointF cp2, PointF vertex) {
        this.cp1 = cp1;
        this.cp2 = cp2;
        this.vertex = vertex;
    }
}
