package com.telbelia.photovideomaker;

/**
 * Draws the content of a repeater entry (the role of Lottie's RepeaterContent).
 */
public class RepeatContent implements DrawContent {
    public final AnimationHost host;
    public final RenderLayer layer;
    public final ManagedFactoryEntry entry;

    public RepeatContent(AnimationHost host, RenderLayer layer, ManagedFactoryEntry entry) {
        this.host = host;
        this.layer = layer;
        this.entry = entry;
    }
}
