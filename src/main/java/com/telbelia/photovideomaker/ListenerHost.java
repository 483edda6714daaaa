package com.telbelia.photovideomaker;

/**
 * Something that listeners can be added to.
 */
public interface ListenerHost {
    interface Listener {
    }
}
