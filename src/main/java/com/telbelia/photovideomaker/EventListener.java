/*
 * A single-method callback that receives each Event passed to it.
 */
package com.telbelia.photovideomaker;

/**
 * Hears events.
 */
public interface EventListener {
    void onEvent(Event event);
}
