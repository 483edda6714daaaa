package com.telbelia.photovideomaker;

import java.util.List;

/**
 * An animated value given by keyframes (the role of Lottie's AnimatableValue).
 */
public interface KeyframesSource {
    List getKeyframes();

    Listener createAnimation();

    boolean isStatic();
}
