package com.telbelia.photovideomaker;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

/**
 * Trims paths to a part of their length.
 */
public final class PathTrimmer {
    /**
     * Keeps the part of path from start to end (fractions of its length), shifted by offset.
     */
    public static void trim(Path path, float start, float end, float offset) {
        Utils.applyTrimPathIfNeeded(path, start, end, offset);
    }
}
