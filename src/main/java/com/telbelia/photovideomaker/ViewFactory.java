package com.telbelia.photovideomaker;

/**
 * Implemented by the selection screen so it can be the folder grid's listener.
 */
public interface ViewFactory extends FolderSelectionListener {
}
