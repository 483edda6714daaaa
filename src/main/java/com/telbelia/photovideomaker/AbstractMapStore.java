package com.telbelia.photovideomaker;

/**
 * A simple extension of {@link BaseMap}.
 */
public abstract class AbstractMapStore<K, V> extends BaseMap<K, V> {

}
