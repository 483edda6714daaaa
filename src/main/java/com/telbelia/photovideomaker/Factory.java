package com.telbelia.photovideomaker;

/**
 * Makes a new T on each call.
 */
public interface Factory<T> {
    T create();
}
