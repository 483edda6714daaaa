package com.telbelia.photovideomaker;

/**
 * A shape of an animation, which makes the content that draws it (the role of Lottie's
 * ContentModel).
 */
public interface ShapeContentModel {
    DrawContent createContent(AnimationHost host, RenderLayer layer);
}
