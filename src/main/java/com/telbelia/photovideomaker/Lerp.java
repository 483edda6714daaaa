package com.telbelia.photovideomaker;

public final class Lerp {
    /**
     * The value a fraction t of the way from cur to next, counted from base.
     */
    public static float lerp(float next, float cur, float t, float base) {
        return base + t * (next - cur);
    }
}
