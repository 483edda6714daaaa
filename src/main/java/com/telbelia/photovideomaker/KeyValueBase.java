package com.telbelia.photovideomaker;

/**
 * Base type of the key-value stores.
 */
public abstract class KeyValueBase<K, V> {
}
