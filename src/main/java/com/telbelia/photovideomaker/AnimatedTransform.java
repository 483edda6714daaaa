package com.telbelia.photovideomaker;

/**
 * An animated transform of a shape content (the role of Lottie's AnimatableTransform).
 */
public class AnimatedTransform {
}
