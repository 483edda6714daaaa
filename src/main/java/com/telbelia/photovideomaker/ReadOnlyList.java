package com.telbelia.photovideomaker;

import com.google.common.collect.Iterators;
import com.google.common.collect.UnmodifiableIterator;

import java.util.Arrays;

/**
 * A list that can't be changed (the role of guava's ImmutableList).
 */
public abstract class ReadOnlyList<E> {
    public abstract UnmodifiableIterator<E> listIterator();

    /**
     * The first size elements of array, in order.
     */
    public static <E> ReadOnlyList<E> ofArray(final Object[] array, final int size) {
        return new ReadOnlyList<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public UnmodifiableIterator<E> listIterator() {
                return Iterators.forArray((E[]) Arrays.copyOf(array, size));
            }
        };
    }
}
