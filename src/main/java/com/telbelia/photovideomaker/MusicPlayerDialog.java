package com.telbelia.photovideomaker;

import android.app.Activity;

import com.telbelia.photovideomaker.model.MusicData;

/**
 * The preview dialog for a track on the device; the player and views are MusicPlayerDialog2's.
 */
public class MusicPlayerDialog extends MusicPlayerDialog2 {

    public MusicPlayerDialog(MusicData data, Activity hostActivity, String trackTitle, String path, long duration) {
        super(data, hostActivity, trackTitle, path, duration);
    }
}
