/*
 * Marker interface whose EMPTY constant is a shared, memberless instance.
 */
package com.telbelia.photovideomaker;

public interface EmptyHolder {
  EmptyHolder EMPTY = new EmptyHolder() {};
}
