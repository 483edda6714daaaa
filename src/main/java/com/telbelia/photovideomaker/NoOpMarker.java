package com.telbelia.photovideomaker;

/**
 * An empty interface; implementing it imposes no methods.
 */
public interface NoOpMarker { }
