package com.telbelia.photovideomaker;

/**
 * Nodes that are laid out together.
 */
public interface NodeGroup {
    void add(BaseNode node);
}
