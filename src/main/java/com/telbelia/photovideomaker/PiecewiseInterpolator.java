/*
 * Maps animation progress through an evenly spaced table of values, interpolating linearly within
 * the segment that contains the input.
 */
package com.telbelia.photovideomaker;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {
    public final float[] points;
    public final float segmentLength;

    public PiecewiseInterpolator(float[] points) {
        this.points = points;
        segmentLength = 1f / (points.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        if (input <= 0f) {
            return 0f;
        }

        // The min keeps pos at most length minus 2, so pos+1 stays in range. With 5 points and
        // input 0.6, pos is 2 and the progress within the segment is 0.4.
        int pos = Math.min((int) ((points.length - 1) * input), points.length - 2);
        float progressInSegment = (input - pos * segmentLength) / segmentLength;

        return Lerp.lerp(points[pos + 1], points[pos], progressInSegment, points[pos]);
    }
}
