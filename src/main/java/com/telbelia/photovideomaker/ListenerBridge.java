/*
 * Implements ListenerHost.Listener while holding a SessionHolder target, and declares no further
 * behavior.
 */
package com.telbelia.photovideomaker;

public final class ListenerBridge implements ListenerHost.Listener {

  public final SessionHolder target;

  public ListenerBridge(SessionHolder target) {
    this.target = target;
  }

}
