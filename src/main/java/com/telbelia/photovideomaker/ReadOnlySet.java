package com.telbelia.photovideomaker;

import com.google.common.collect.UnmodifiableIterator;

import java.util.AbstractSet;

/**
 * A set that can't be changed, whose elements sit in an array (the role of guava's ImmutableSet).
 */
public abstract class ReadOnlySet<E> extends AbstractSet<E> {
    public abstract boolean isPartialView();

    public abstract UnmodifiableIterator<E> unmodifiableIterator();

    public abstract int internalOffset();

    public abstract Object[] internalArray();

    public abstract int internalLength();

    /**
     * Copies the elements into dst from offset on and returns the index after the last one.
     */
    public abstract int copyIntoArray(Object[] dst, int offset);

    public abstract ReadOnlyList<E> asList();

    public ReadOnlyList<E> listView() {
        return asList();
    }
}
