/*
 * Picks between the newer EdgeEffect pull and distance calls and the older onPull, based on
 * BuildVersion.isAtLeastS(). On the older path, onPullDistance reports the whole delta as consumed
 * and getDistance reports 0.
 */
package com.telbelia.photovideomaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectCompat {

    public static float onPullDistance(
            EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        if (BuildVersion.isAtLeastS()) {
            return Api31Impl.onPullDistance(edgeEffect, deltaDistance, displacement);
        } else {
            // Legacy path: the full deltaDistance is returned as consumed.
            edgeEffect.onPull(deltaDistance, displacement);
            return deltaDistance;
        }
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        if (BuildVersion.isAtLeastS()) {
            return Api31Impl.getDistance(edgeEffect);
        } else {
            return 0f;
        }
    }

    public static class Api31Impl {

        public static float onPullDistance(
                EdgeEffect edgeEffect, float deltaDistance, float displacement) {
            // If the newer call throws, this falls back to onPull and reports 0 consumed.
            try {
                return edgeEffect.onPullDistance(deltaDistance, displacement);
            } catch (Throwable ignore) {}
            edgeEffect.onPull(deltaDistance, displacement);
            return 0f;
        }

        public static float getDistance(EdgeEffect edgeEffect) {
            try {
                return edgeEffect.getDistance();
            } catch (Throwable ignore) {}
            return 0f;
        }

        /**
         * Tries the attribute-aware constructor first, then the context-only one if that throws.
         */
        public static EdgeEffect createEdgeEffect(Context context, AttributeSet attrs) {
            try {
                return new EdgeEffect(context, attrs);
            } catch (Throwable ignore) {
            }
            return new EdgeEffect(context);
        }
    }
}
