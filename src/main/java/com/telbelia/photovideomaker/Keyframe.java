package com.telbelia.photovideomaker;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * A value of an animation from startFrame to endFrame (the role of Lottie's Keyframe). cp1 and cp2
 * are the control points of a path keyframe.
 */
public class Keyframe<T> {
    public final Composition composition;
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final float startFrame;
    public Float endFrame;
    public final float startProgress;
    public final float endProgress;
    public PointF cp1;
    public PointF cp2;

    public Keyframe(Composition composition, T startValue, T endValue, Interpolator interpolator,
                    float startFrame, Float endFrame, float startProgress, float endProgress) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startProgress = startProgress;
        this.endProgress = endProgress;
    }

    /**
     * A keyframe without an interpolator holds its value for its whole span.
     */
    public boolean isStaticKeyframe() {
        return interpolator == null;
    }
}
