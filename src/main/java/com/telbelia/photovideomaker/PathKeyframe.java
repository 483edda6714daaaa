/*
 * Builds the motion Path for a point keyframe, copying timing and values from a source keyframe
 * whose control points shape the curve. The constructor calls createPath at once, so path is ready
 * after construction. path stays null when either endpoint is missing or both are the same point.
 */
package com.telbelia.photovideomaker;

import android.graphics.Path;
import android.graphics.PointF;

public class PathKeyframe extends Keyframe<PointF> {
    public Path path;
    public final Keyframe<PointF> sourceKeyframe;

    public PathKeyframe(Composition composition, Keyframe<PointF> keyframe) {
        super(composition, keyframe.startValue, keyframe.endValue, keyframe.interpolator, keyframe.startFrame, keyframe.endFrame, keyframe.startProgress, keyframe.endProgress);
        this.sourceKeyframe = keyframe;
        createPath();
    }

    public void createPath() {
        PointF startPoint = this.startValue;
        PointF endPoint = this.endValue;
        boolean samePoint = endPoint != null && startPoint != null && startPoint.equals(endPoint.x, endPoint.y);
        if (startPoint != null && endPoint != null && !samePoint) {
            PointF cp1 = this.sourceKeyframe.cp1;
            PointF cp2 = this.sourceKeyframe.cp2;
            Path path = new Path();
            path.moveTo(startPoint.x, startPoint.y);
            // A curve is drawn only when both control points exist and at least one has non-zero
            // length; otherwise the segment is a straight line.
            if (cp1 != null && cp2 != null && (cp1.length() != 0.0f || cp2.length() != 0.0f)) {
                // Control points are offsets: cp1 from the start and cp2 from the end. For
                // example, start (0,0), end (10,0), cp1 (2,3) and cp2 (-2,3) give cubicTo(2,3,
                // 8,3, 10,0).
                path.cubicTo(startPoint.x + cp1.x, startPoint.y + cp1.y, endPoint.x + cp2.x, endPoint.y + cp2.y, endPoint.x, endPoint.y);
            } else {
                path.lineTo(endPoint.x, endPoint.y);
            }
            this.path = path;
        }
    }
}
