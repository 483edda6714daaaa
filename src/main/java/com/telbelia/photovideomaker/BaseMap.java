package com.telbelia.photovideomaker;

/**
 * Base type of the key-value map stores.
 */
public abstract class BaseMap<K, V> {
}
