package com.telbelia.photovideomaker;

import java.util.List;

/**
 * An animation that moves through its keyframes.
 */
public class KeyframeAnimation extends Listener {
    public final List keyframes;

    public KeyframeAnimation(List keyframes) {
        this.keyframes = keyframes;
    }
}
