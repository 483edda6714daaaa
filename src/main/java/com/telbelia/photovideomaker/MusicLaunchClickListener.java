package com.telbelia.photovideomaker;

import android.content.Intent;
import android.view.View;

import com.telbelia.photovideomaker.activity.DefaultMusicActivity;
import com.telbelia.photovideomaker.activity.MovieMakerActivity;

/**
 * Pauses the preview and opens the bundled tracks; the chosen track comes back as request 101.
 */
public class MusicLaunchClickListener implements View.OnClickListener {
    public final MovieMakerActivity activity;

    public MusicLaunchClickListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.playback.paused) {
            activity.playback.pausePlayback();
        }
        activity.startActivityForResult(new Intent(activity, DefaultMusicActivity.class), 101);
    }
}
