/*
 * Abstract KeyValueBase subtype that adds no members of its own.
 */
package com.telbelia.photovideomaker;

public abstract class KeyValueStore<K, V> extends KeyValueBase<K, V> {
}
