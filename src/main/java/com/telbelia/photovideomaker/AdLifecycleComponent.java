package com.telbelia.photovideomaker;

/**
 * Marker interface with no members. Implementing it adds no methods.
 */
public interface AdLifecycleComponent {
}
