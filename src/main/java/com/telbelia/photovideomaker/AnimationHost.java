package com.telbelia.photovideomaker;

/**
 * The drawable that hosts an animation (the role of LottieDrawable).
 */
public class AnimationHost {
}
