/*
 * Starts an iteration over a wrapper's collection, taking the source iterator once at construction
 * and keeping the owning wrapper.
 */
package com.telbelia.photovideomaker;

import java.util.Iterator;

public class CollectionIterator extends IteratorBase<Object> {
    public final WrappedCollections.Wrapper owner;
    public final Iterator<Object> sourceIterator;

    public CollectionIterator(WrappedCollections.Wrapper owner) {
        this.owner = owner;
        this.sourceIterator = owner.collection.iterator();
    }
}
