package com.telbelia.photovideomaker;

/**
 * An animated float value of a shape content (the role of Lottie's AnimatableFloatValue).
 */
public class AnimatedFloat {
}
