package com.telbelia.photovideomaker;

import com.telbelia.photovideomaker.activity.VideoPlayerActivity;

/**
 * Moves the seek bar and the elapsed label once a second while the video plays. It stops when
 * playback stops; the tap that resumes playback posts it again.
 */
public class ProgressUpdater implements Runnable {
    public final VideoPlayerActivity activity;

    public ProgressUpdater(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int position = activity.videoView.getCurrentPosition();
        activity.videoSeekBar.setProgress(position);
        activity.startTimeText.setText(activity.formatTime(position));
        if (activity.videoView.isPlaying()) {
            activity.progressHandler.postDelayed(this, 1000);
        }
    }
}
