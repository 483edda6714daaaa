package com.telbelia.photovideomaker;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * An {@link Iterator} over the values of the map entries returned by another iterator.
 */
public abstract class MapValueIterator<F, T> implements Iterator<T> {

    public final Iterator<? extends F> delegate;

  public MapValueIterator(Iterator<? extends F> delegate) {
    Objects.requireNonNull(delegate);
    this.delegate = delegate;
  }

  @Override
  public final boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public final T next() {
      // Each element must be a Map.Entry; any other type throws ClassCastException.
      Map.Entry entry = (Map.Entry) delegate.next();
      return (T) entry.getValue();
  }

  @Override
  public final void remove() {
    // Removes through the delegate, so the entry just returned leaves its source.
    delegate.remove();
  }
}
