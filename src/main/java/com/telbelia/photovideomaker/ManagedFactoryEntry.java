package com.telbelia.photovideomaker;

/**
 * All fields are final. Each createContent call builds a new RepeatContent that reads this same
 * entry.
 */
public class ManagedFactoryEntry implements ShapeContentModel {

    public final String uniqueName;
    public final AnimatedFloat primaryFactory;
    public final AnimatedFloat secondaryFactory;
    public final AnimatedTransform strategy;
    public final boolean enabled;

    public ManagedFactoryEntry(String uniqueName, AnimatedFloat primaryFactory, AnimatedFloat secondaryFactory, AnimatedTransform strategy, boolean enabled) {
        this.uniqueName = uniqueName;
        this.primaryFactory = primaryFactory;
        this.secondaryFactory = (AnimatedFloat) secondaryFactory;
        this.strategy = strategy;
        this.enabled = enabled;
    }

    @Override
    public DrawContent createContent(AnimationHost host, RenderLayer layer) {
        // The host and layer are passed through; this entry supplies the name, the two floats, the
        // transform and the flag.
        return new RepeatContent(host, layer, this);
    }
}
