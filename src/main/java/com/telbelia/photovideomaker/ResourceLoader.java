/*
 * Encoder whose output type is fixed to ResourceOutput; it adds no members.
 */
package com.telbelia.photovideomaker;

public interface ResourceLoader<T> extends Encoder<T, ResourceOutput> {
}
