package com.telbelia.photovideomaker;

import android.graphics.Path;
import android.graphics.PathMeasure;

import com.airbnb.lottie.utils.Utils;

/**
 * Trims paths to a part of their length.
 */
public final class PathTrimmer {
    public static final ThreadLocal<PathMeasure> pathMeasureLocal = new ThreadLocal<PathMeasure>() {
        @Override
        protected PathMeasure initialValue() {
            return new PathMeasure();
        }
    };

    /**
     * Keeps the part of path from start to end (fractions of its length), shifted by offset.
     */
    public static void trim(Path path, float start, float end, float offset) {
        Utils.applyTrimPathIfNeeded(path, start, end, offset);
    }
}
