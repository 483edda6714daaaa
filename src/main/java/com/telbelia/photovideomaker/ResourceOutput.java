package com.telbelia.photovideomaker;

/**
 * Where a ResourceLoader encodes to.
 */
public interface ResourceOutput {
}
