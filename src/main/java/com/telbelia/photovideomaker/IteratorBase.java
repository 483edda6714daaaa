package com.telbelia.photovideomaker;

/**
 * Base type of the collection iterators.
 */
public abstract class IteratorBase<T> {
}
