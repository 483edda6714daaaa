package com.telbelia.photovideomaker;

import android.app.Activity;

import com.telbelia.photovideomaker.model.MusicData;

/**
 * The preview dialog for a track on the device; the player and views are MusicPreviewDialog's.
 */
public class MusicPlayerDialog extends MusicPreviewDialog {

    public MusicPlayerDialog(MusicData data, Activity hostActivity, String trackTitle, String path, long duration) {
        super(data, hostActivity, trackTitle, path, duration);
    }
}
