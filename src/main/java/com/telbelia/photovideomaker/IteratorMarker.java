package com.telbelia.photovideomaker;

/**
 * Marks a read-only iterator.
 */
public interface IteratorMarker {
}
