package com.telbelia.photovideomaker;

/**
 * An animation composition that keyframes belong to (the role of LottieComposition).
 */
public class Composition {
}
