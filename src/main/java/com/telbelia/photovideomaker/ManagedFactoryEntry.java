/*
 * Immutable shape model that holds a name, an animated copy count and offset, a transform and an
 * enabled flag. createContent passes the whole entry to a new RepeatContent for the given host and
 * layer, so each call gives fresh drawing content that reads these fields.
 */
package com.telbelia.photovideomaker;

public class ManagedFactoryEntry implements ShapeContentModel {

    public final String uniqueName;
    public final AnimatedFloat copies;
    public final AnimatedFloat offset;
    public final AnimatedTransform transform;
    public final boolean enabled;

    public ManagedFactoryEntry(String uniqueName, AnimatedFloat copies, AnimatedFloat offset, AnimatedTransform transform, boolean enabled) {
        this.uniqueName = uniqueName;
        this.copies = copies;
        this.offset = offset;
        this.transform = transform;
        this.enabled = enabled;
    }

    @Override
    public DrawContent createContent(AnimationHost host, RenderLayer layer) {
        return new RepeatContent(host, layer, this);
    }
}
