package com.telbelia.photovideomaker;

/**
 * The layer a content is drawn in (the role of Lottie's BaseLayer).
 */
public class RenderLayer {
}
