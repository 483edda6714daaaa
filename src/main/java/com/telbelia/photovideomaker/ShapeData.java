package com.telbelia.photovideomaker;

import android.graphics.PointF;

import java.util.List;

/**
 * A path: its first point, whether it is closed, and the curves that follow.
 */
public class ShapeData {
    public final PointF initialPoint;
    public final boolean closed;
    public final List<CubicCurve> curves;

    public ShapeData(PointF initialPoint, boolean closed, List<CubicCurve> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        this.curves = curves;
    }
}
