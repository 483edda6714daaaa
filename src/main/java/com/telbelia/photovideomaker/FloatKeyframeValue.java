package com.telbelia.photovideomaker;

/**
 * A float value at the current frame.
 */
public interface FloatKeyframeValue {
    float getFloatValue();
}
