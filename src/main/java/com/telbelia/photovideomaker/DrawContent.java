package com.telbelia.photovideomaker;

/**
 * Content that an animation draws (the role of Lottie's Content).
 */
public interface DrawContent {
}
