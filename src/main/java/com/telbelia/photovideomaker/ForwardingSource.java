/*
 * Base for Okio sources that wrap another source, passing timeout, read and close straight to it.
 * Subclasses override only the calls they need to change.
 */
package com.telbelia.photovideomaker;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

import java.io.IOException;

/**
 * Forwards calls to a delegate source.
 */
public abstract class ForwardingSource implements Source {
  public final Source delegate;

  public ForwardingSource(Source delegate) {
    // A null delegate is rejected here, so later calls never need to check it.
    if (delegate == null) throw new IllegalArgumentException("delegate == null");
    this.delegate = delegate;
  }

  @Override
  public Timeout timeout() {
    return delegate.timeout();
  }

  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    return delegate.read(sink, byteCount);
  }

  @Override
  public void close() throws IOException {
    delegate.close();
  }

  @Override
  public String toString() {
    // A subclass named CountingSource around source S prints as "CountingSource(S)".
    return getClass().getSimpleName() + "(" + delegate.toString() + ")";
  }
}
