package com.telbelia.photovideomaker;

/**
 * The screen a folder tap is reported to; FolderClickListener casts it back to
 * ImageSelectionActivity.
 */
public interface FolderSelectionListener {
}
