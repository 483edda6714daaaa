/*
 * Sequence that filters another ElementSequence by a predicate, keeping items whose result equals
 * sendWhen.
 */
package com.telbelia.photovideomaker;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

public final class FilteringSequence<T> implements ElementSequence<T> {
    @NotNull
    public final ElementSequence<T> sequence;
    public final boolean sendWhen;
    @NotNull
    public final SingleFunction<T, Boolean> predicate;

    public FilteringSequence(@NotNull ElementSequence<? extends T> sequence, boolean sendWhen,
            @NotNull SingleFunction<? super T, Boolean> predicate) {
        this.sequence = (ElementSequence<T>) sequence;
        this.sendWhen = sendWhen;
        this.predicate = (SingleFunction<T, Boolean>) predicate;
    }

    @Override
    @NotNull
    public Iterator<T> iterator() {
        // Each call builds a new iterator over a new source iterator, so filtering runs again on
        // every pass.
        return new FilteringIterator<>(this);
    }
}
