package com.telbelia.photovideomaker;

/**
 * Holds a session that a ListenerBridge listens for.
 */
public class SessionHolder {
}
