/*
 * A dialog that previews an audio track and lets the user pick it. onCreate inflates the layout,
 * builds a MediaPlayer on trackPath, prepares it synchronously and starts playback with audio
 * focus, then posts a runnable that redraws the times and seek bar every 20 ms. The player, views,
 * handler and audio manager sit in static fields, so the static focus listener, the runnable and
 * releasePlayer act on whatever the most recent dialog stored there. Picking the track fills the
 * MusicData, stores it on the application, inserts a MediaStore row and finishes the host activity
 * with that row's URI.
 */
package com.telbelia.photovideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telbelia.photovideomaker.model.MusicData;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

/**
 * Implements the completion, seek bar and buffering callbacks itself; onCreate registers this
 * instance for all three.
 */
public class MusicPreviewDialog extends Dialog implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnBufferingUpdateListener {
    public static Activity activity;
    public static AudioManager audioManager;
    /**
     * Duration supplied by the caller; it, not the player's duration, is copied into the MusicData
     * when the track is chosen.
     */
    public static long trackDuration;
    /**
     * Pauses on any focus change while playing, gains included, and never resumes; a selected
     * button means the play icon is showing.
     */
    public static final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseButton.setImageResource(R.drawable.ic_play_music);
                playPauseButton.setSelected(true);
            }
        }
    };
    public static TrackTimeFormatter timeFormatter;
    public static MediaPlayer mediaPlayer;
    public static SeekBar seekBar;
    public static TextView startTimeView;
    public static TextView endTimeView;
    public static ImageView playPauseButton;
    /**
     * The no-argument constructor binds this handler to the looper of the thread that initialises
     * the class.
     */
    public static Handler handler = new Handler();
    /**
     * Reposts itself every 20 ms until removeCallbacks stops it, so it must be removed before the
     * player is released or nulled.
     */
    public static Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            long position = MusicPreviewDialog.mediaPlayer.getCurrentPosition();
            long duration = MusicPreviewDialog.mediaPlayer.getDuration();
            MusicPreviewDialog.endTimeView.setText("" + MusicPreviewDialog.timeFormatter.formatTime(duration));
            MusicPreviewDialog.startTimeView.setText("" + MusicPreviewDialog.timeFormatter.formatTime(position));
            // Both values are cut to whole seconds before dividing, e.g. 95,400 ms of 190,900 ms
            // gives 95 / 190 = 0.5, so progress 50.
            MusicPreviewDialog.seekBar.setProgress(Double.valueOf((((double) (position / 1000)) / ((double) (duration / 1000))) * 100.0d).intValue());
            MusicPreviewDialog.handler.postDelayed(this, 20);
        }
    };
    /**
     * Set by onCompletion and cleared by the next play click, which then rewinds to the start.
     */
    public boolean completed = false;
    public MusicData musicData;
    public LinearLayout useMusicLayout;
    public String title;
    public TextView titleView;
    public String trackPath;
    public PowerManager.WakeLock wakeLock;

    /**
     * Only stores arguments; views and the player are created later in onCreate, and the activity
     * goes into a static field used by getAudioManager.
     */
    public MusicPreviewDialog(MusicData data, Activity hostActivity, String trackTitle, String path, long duration) {
        super(hostActivity);
        activity = hostActivity;
        this.trackPath = path;
        trackDuration = duration;
        this.musicData = data;
        this.title = trackTitle;
    }

    /**
     * Stops the updater first so it never reads a released player, and nulls the field so a second
     * call does nothing.
     */
    public static void releasePlayer() {
        if (mediaPlayer != null) {
            handler.removeCallbacks(progressUpdater);
            getAudioManager().abandonAudioFocus(audioFocusListener);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Lazily fetched from the static activity, so the constructor must have run first.
     */
    public static AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Starts playback without checking what the focus request returned.
     */
    public void startPlayback() {
        getAudioManager().requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        mediaPlayer.start();
        playPauseButton.setImageResource(R.drawable.ic_pause_music);
        playPauseButton.setSelected(false);
    }

    // Converts a percentage of the track into a position in whole seconds, in milliseconds
    public int calculateSeekPosition(int progress, int duration) {
        // For example, progress 37 with 125,600 ms gives 125 s × 0.37 = 46.25, cut to 46, so
        // 46,000 ms; progress 100 lands on the last whole second.
        return (int) (((double) progress) / 100.0d * ((double) (duration / 1000))) * 1000;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.default_play_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // Keeps the CPU running during the preview; it has no timeout, so the release in onStop is
        // its only counterpart.
        wakeLock = ((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.PARTIAL_WAKE_LOCK, "MyWakeLock");
        wakeLock.acquire();
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new File(Environment.getExternalStorageDirectory(), "ve").getPath();
        } else {
            File externalFilesDir = activity.getExternalFilesDir("/");
            if (externalFilesDir == null || !externalFilesDir.isDirectory()) {
                new File(Environment.getExternalStorageDirectory(), "ve").getPath();
            } else {
                externalFilesDir.getPath();
            }
        }
        // Views go into static fields because the static runnable and focus listener update them.
        playPauseButton = findViewById(R.id.imageViewPlayPause);
        titleView = findViewById(R.id.text_title);
        useMusicLayout = findViewById(R.id.use_music);
        seekBar = findViewById(R.id.seekbar);
        startTimeView = findViewById(R.id.start_time);
        endTimeView = findViewById(R.id.end_time);
        // A fresh player replaces whatever the static field held.
        mediaPlayer = new MediaPlayer();
        titleView.setText(this.title);
        titleView.setSelected(true);
        this.useMusicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is released before the result is written, so no callback touches it
                // after the activity finishes.
                MusicPreviewDialog.this.dismiss();
                MusicPreviewDialog.releasePlayer();
                new File(MusicPreviewDialog.this.trackPath).getName();
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", MusicPreviewDialog.this.trackPath);
                MusicData musicData = MusicPreviewDialog.this.musicData;
                musicData.track_data = MusicPreviewDialog.this.trackPath;
                musicData.track_duration = MusicPreviewDialog.trackDuration;
                // The chosen track becomes the application-wide music selection.
                MyApplication.instance.music = musicData;
                // The inserted row's URI, with _data set to the track path, is returned as the
                // activity result; ContentResolver.insert can return null, giving an Intent with
                // no data.
                MusicPreviewDialog.activity.setResult(Activity.RESULT_OK, new Intent().setData(MusicPreviewDialog.activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(MusicPreviewDialog.this.trackPath), contentValues)));
                MusicPreviewDialog.activity.finish();
            }
        });
        timeFormatter = new TrackTimeFormatter();
        seekBar.setProgress(0);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing also gives up audio focus so other audio can resume.
                if (MusicPreviewDialog.mediaPlayer.isPlaying()) {
                    MusicPreviewDialog.getAudioManager().abandonAudioFocus(MusicPreviewDialog.audioFocusListener);
                    MusicPreviewDialog.mediaPlayer.pause();
                    MusicPreviewDialog.playPauseButton.setImageResource(R.drawable.ic_play_music);
                    MusicPreviewDialog.playPauseButton.setSelected(true);
                    return;
                }
                if (MusicPreviewDialog.this.completed) {
                    MusicPreviewDialog.this.completed = false;
                    // calculateSeekPosition(0, …) is always 0, so this rewinds from the end
                    // position onCompletion set.
                    MusicPreviewDialog.mediaPlayer.seekTo(MusicPreviewDialog.this.calculateSeekPosition(0, MusicPreviewDialog.mediaPlayer.getDuration()));
                }
                MusicPreviewDialog.this.startPlayback();
            }
        });
        // If setting the source or preparing fails, the trace is printed, the player is released
        // and the dialog closes once it has been shown.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                } else {
                    // Reset returns the player to its idle state, which setDataSource requires.
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(this.trackPath);
                // Blocks until the source is ready, so playback can start on the next call.
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new SeekToStartListener());
                Objects.toString(mediaPlayer);
                startPlayback();
                Objects.toString(mediaPlayer);
                // The first redraw runs right away; later ones follow at 20 ms intervals.
                handler.postDelayed(progressUpdater, 0);
            }
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            handler.post(this::dismiss);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The wake lock taken in onCreate is held only while the dialog shows.
        wakeLock.release();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        // Buffering percent already matches the bar's 0–100 scale.
        seekBar.setSecondaryProgress(percent);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.completed = true;
        // Parks the player at the last whole second, e.g. 183,700 ms becomes 183,000.
        player.seekTo(calculateSeekPosition(100, player.getDuration()));
        playPauseButton.setSelected(true);
        playPauseButton.setImageResource(R.drawable.ic_play_music);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // Stops redraws so they don't move the thumb while the user drags it.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        handler.removeCallbacks(progressUpdater);
        int duration = mediaPlayer.getDuration();
        int progress = bar.getProgress();
        // Same formula as calculateSeekPosition: 80 on a 200,500 ms track gives 200 s × 0.8 =
        // 160,000 ms.
        mediaPlayer.seekTo((int) (((double) progress) / 100.0d * ((double) (duration / 1000))) * 1000);
        // Redraws resume 20 ms after the seek.
        handler.postDelayed(progressUpdater, 20);
    }

    @Override
    public void onBackPressed() {
        // The superclass cancels the dialog; the player is then released so playback stops with
        // it.
        super.onBackPressed();
        dismiss();
        releasePlayer();
    }

    /**
     * Rewinds to the start whenever the player reports it is prepared.
     */
    public class SeekToStartListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer player) {
            player.seekTo(0);
        }
    }

    public class TrackTimeFormatter {
        /**
         * Hours appear only when non-zero and minutes are never padded: 3,725,000 ms gives
         * "1:2:05", 65,000 ms gives "1:05".
         */
        public String formatTime(long totalMilliseconds) {
            int totalSeconds = (int) (totalMilliseconds / 1000);
            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;
            String paddedSeconds = seconds < 10 ? "0" + seconds : "" + seconds;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(hours > 0 ? hours + ":" : "");
            stringBuilder.append(minutes);
            stringBuilder.append(":");
            stringBuilder.append(paddedSeconds);
            return stringBuilder.toString();
        }
    }
}
