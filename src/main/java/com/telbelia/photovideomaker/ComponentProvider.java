package com.telbelia.photovideomaker;

/**
 * Gives access to the player and renderer controllers from one source.
 */
public interface ComponentProvider {

  /** Returns the {@link PlayerController}. */
  PlayerController getPlayerController();

  /** Returns the {@link RendererController}. */
  RendererController getRendererController();
}
