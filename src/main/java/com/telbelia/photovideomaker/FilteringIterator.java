/*
 * Lazily walks a FilteringSequence's source and yields only items whose predicate result equals
 * sendWhen. hasNext and next share a one-item lookahead, held in nextItem and tracked by state;
 * remove is unsupported.
 */
package com.telbelia.photovideomaker;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FilteringIterator<T> implements Iterator<T>, IteratorMarker {
    @Nullable
    public T nextItem;
    public final FilteringSequence<T> filter;
    @NotNull
    public final Iterator<T> sourceIterator;
    // -1 for not computed yet, 0 for done, 1 for next item ready
    public int state;

    public FilteringIterator(FilteringSequence<T> filter) {
        this.filter = filter;
        sourceIterator = filter.sequence.iterator();
        state = -1;
    }

    public final void computeNext() {
        while (sourceIterator.hasNext()) {
            T item = sourceIterator.next();
            // Example: with sendWhen false and a predicate "is even", the source 1, 2, 3 yields 1
            // and then 3.
            if (filter.predicate.invoke(item).booleanValue() == filter.sendWhen) {
                nextItem = item;
                state = 1;
                return;
            }
        }
        state = 0;
    }

    @Override
    public boolean hasNext() {
        if (state == -1)
            computeNext();
        return state == 1;
    }

    @Override
    public T next() {
        if (state == -1)
            computeNext();
        if (state == 0)
            throw new NoSuchElementException();
        T result = nextItem;
        // Dropping the reference and resetting state to -1 makes the next call pull a fresh item;
        // repeated hasNext calls do not advance.
        nextItem = null;
        state = -1;
        return result;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
