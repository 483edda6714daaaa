/*
 * Play/pause button for the movie maker preview: it resumes the activity's PlaybackController when
 * its paused flag is set, otherwise pauses it.
 */
package com.telbelia.photovideomaker.activity;

import android.view.View;

public class MovieMakerPlayToggleListener implements View.OnClickListener {

    public final MovieMakerActivity activity;

    public MovieMakerPlayToggleListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MovieMakerActivity.PlaybackController playback = activity.playback;
        if (playback.paused) {
            playback.resumePlayback();
        } else {
            playback.pausePlayback();
        }
    }
}
