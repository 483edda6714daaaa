package com.telbelia.photovideomaker;

import java.util.List;

/**
 * An animation whose value doesn't change.
 */
public class StaticValueAnimation extends Listener {
    public final List keyframes;

    public StaticValueAnimation(List keyframes) {
        this.keyframes = keyframes;
    }
}
