package com.telbelia.photovideomaker;

/**
 * Visits the nodes a NodeHelper gives it.
 */
public interface NodeVisitor {
}
