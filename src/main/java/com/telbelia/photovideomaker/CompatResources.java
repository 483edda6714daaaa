package com.telbelia.photovideomaker;

/**
 * Marks resources that already apply compat tinting.
 */
public interface CompatResources {
}
