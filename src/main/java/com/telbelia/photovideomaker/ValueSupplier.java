/*
 * Generic supplier whose get() result callers may discard.
 */
package com.telbelia.photovideomaker;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

public interface ValueSupplier<T> {

  @CanIgnoreReturnValue
  T get();
}
