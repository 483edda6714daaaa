/*
 * Handles a tap on a bundled track row: it reads the raw resource at this position into memory and
 * writes it to temp.mp3 in a .temp_audio folder under the adapter's storage path. It then measures
 * the track's length with a short-lived MediaPlayer and replaces the activity's loadingDialog with
 * a new MusicPreviewDialog. That dialog gets the selected-music holder, the row's display name,
 * the temp file path and the duration. The activity's tempAudioDir field is set here and reused to
 * build the path, and the static MusicPreviewDialog.mediaPlayer is stopped if a preview is still
 * playing.
 */
package com.telbelia.photovideomaker.activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

import com.telbelia.photovideomaker.MusicPreviewDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a bundled track to .temp_audio/temp.mp3 and opens a MusicPreviewDialog preview for it.
 */
public class DefaultMusicTrackClickListener implements View.OnClickListener {

    public final DefaultMusicActivity.MusicAdapter adapter;
    public final int position;

    public DefaultMusicTrackClickListener(DefaultMusicActivity.MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The resource id is looked up in defaultMusicRes by row position, so position must index
        // both that array and musicList.
        InputStream input = adapter.activity.getBaseContext().getResources().openRawResource(adapter.activity.defaultMusicRes[position]);
        int size = 0;
        byte[] buffer = null;
        try {
            // The buffer is sized by available() and filled by a single read, so the copy holds
            // only as many bytes as those two calls report.
            size = input.available();
            buffer = new byte[size];
            input.read(buffer);
            input.close();
        } catch (IOException e) {
            // ignore
        }
        // The folder is created on demand; opening temp.mp3 for writing below needs it to exist.
        File file = new File(adapter.getAppStoragePath(), ".temp_audio");
        adapter.activity.tempAudioDir = file;
        if (!file.exists()) {
            adapter.activity.tempAudioDir.mkdirs();
        }
        try {
            // Each tap overwrites the same temp.mp3, so only the most recently tapped track is
            // kept there.
            FileOutputStream output = new FileOutputStream(adapter.activity.tempAudioDir + "/temp.mp3");
            output.write(buffer);
            output.flush();
            output.close();
        } catch (IOException e) {
            // ignore
        }
        adapter.activity.tempAudioDir = new File(adapter.getAppStoragePath(), ".temp_audio");
        if (!adapter.activity.tempAudioDir.exists()) {
            adapter.activity.tempAudioDir.mkdirs();
        }
        String tempFile = adapter.activity.tempAudioDir + "/temp.mp3";
        DefaultMusicActivity musicActivity = adapter.activity;
        // The duration comes from a player built from the resource rather than from the copied
        // file, and the player is released at once because only its length is used.
        MediaPlayer player = MediaPlayer.create(musicActivity, musicActivity.defaultMusicRes[position]);
        int duration = player.getDuration();
        player.release();
        Dialog dialog = adapter.activity.loadingDialog;
        // Every branch ends by building and showing a new dialog. A showing dialog is dismissed
        // first, and a playing MusicPreviewDialog player is stopped first.
        if (dialog != null) {
            if (dialog.isShowing()) {
                adapter.activity.loadingDialog.dismiss();
                if (MusicPreviewDialog.mediaPlayer != null) {
                    if (MusicPreviewDialog.mediaPlayer.isPlaying()) {
                        MusicPreviewDialog.mediaPlayer.stop();
                        adapter.activity.loadingDialog = new MusicPreviewDialog(adapter.activity.selectedMusic, adapter.activity, adapter.musicList.get(position).track_displayName, tempFile, duration);
                        adapter.activity.loadingDialog.show();
                        return;
                    }
                    adapter.activity.loadingDialog = new MusicPreviewDialog(adapter.activity.selectedMusic, adapter.activity, adapter.musicList.get(position).track_displayName, tempFile, duration);
                    adapter.activity.loadingDialog.show();
                    return;
                }
                adapter.activity.loadingDialog = new MusicPreviewDialog(adapter.activity.selectedMusic, adapter.activity, adapter.musicList.get(position).track_displayName, tempFile, duration);
                adapter.activity.loadingDialog.show();
                return;
            }
            adapter.activity.loadingDialog = new MusicPreviewDialog(adapter.activity.selectedMusic, adapter.activity, adapter.musicList.get(position).track_displayName, tempFile, duration);
            adapter.activity.loadingDialog.show();
            return;
        }
        adapter.activity.loadingDialog = new MusicPreviewDialog(adapter.activity.selectedMusic, adapter.activity, adapter.musicList.get(position).track_displayName, tempFile, duration);
        adapter.activity.loadingDialog.show();
    }
}
