/*
 * Pool contract: acquire hands out an instance, and release takes one back, reporting a boolean.
 */
package com.telbelia.photovideomaker;

public interface ObjectPool<T> {
    T acquire();

    boolean release(T instance);
}
