package com.telbelia.photovideomaker;

/**
 * A node that helps lay out other nodes.
 */
public interface NodeHelper {
    void accept(NodeVisitor visitor);
}
