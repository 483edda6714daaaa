/*
 * Holds one per-thread slot for a pair of rectangles, empty until a thread sets it.
 */
package com.telbelia.photovideomaker;

import android.graphics.Rect;

import androidx.core.util.Pair;

public final class RectPairCache {
    public static final ThreadLocal<Pair<Rect, Rect>> rectPairPool = new ThreadLocal<>();
}
