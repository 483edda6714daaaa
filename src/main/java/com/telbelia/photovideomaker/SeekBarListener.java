package com.telbelia.photovideomaker;

import android.widget.SeekBar;

import com.telbelia.photovideomaker.activity.VideoPlayerActivity;

/**
 * A drag on the seek bar (whose range is the video length in ms) seeks the video there.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayerActivity activity;

    public SeekBarListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            activity.videoView.seekTo(progress);
            activity.startTimeText.setText(activity.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
