/*
 * Single-method source that returns a T from get.
 */
package com.telbelia.photovideomaker;

public interface Supplier<T> {
    T get();
}
