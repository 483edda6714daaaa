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

    public final DefaultMusicActivity.MusicAdapter trackHolder;
    public final int position;

    public DefaultMusicTrackClickListener(DefaultMusicActivity.MusicAdapter trackHolder, int position) {
        this.trackHolder = trackHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        InputStream openRawResource = trackHolder.activity.getBaseContext().getResources().openRawResource(trackHolder.activity.defaultMusicRes[position]);
        int size = 0;
        byte[] buffer = null;
        try {
            // available() is taken as the full resource size, and the whole resource is read with
            // one read call.
            size = openRawResource.available();
            buffer = new byte[size];
            openRawResource.read(buffer);
            openRawResource.close();
        } catch (IOException e) {
            // ignore
        }
        // temp.mp3 is truncated and rewritten on every click, so only the last clicked track is
        // kept there.
        File file = new File(trackHolder.getAppStoragePath(), ".temp_audio");
        trackHolder.activity.tempAudioDir = file;
        if (!file.exists()) {
            trackHolder.activity.tempAudioDir.mkdirs();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(trackHolder.activity.tempAudioDir + "/temp.mp3");
            fOut.write(buffer);
            fOut.flush();
            fOut.close();
        } catch (IOException e2) {
            // ignore
        }
        // This resolves the same directory again. tempFile below points at the file just written.
        trackHolder.activity.tempAudioDir = new File(trackHolder.getAppStoragePath(), ".temp_audio");
        if (!trackHolder.activity.tempAudioDir.exists()) {
            trackHolder.activity.tempAudioDir.mkdirs();
        }
        String tempFile = trackHolder.activity.tempAudioDir + "/temp.mp3";
        DefaultMusicActivity musicActivity = trackHolder.activity;
        // This player is used here only to supply the duration passed to the dialog.
        MediaPlayer player = MediaPlayer.create(musicActivity, musicActivity.defaultMusicRes[position]);
        int duration = player.getDuration();
        player.release();
        Dialog dialog = trackHolder.activity.loadingDialog;
        // Every branch ends by building and showing a new dialog. A showing dialog is dismissed
        // first, and a playing MusicPreviewDialog player is stopped first.
        if (dialog != null) {
            if (dialog.isShowing()) {
                trackHolder.activity.loadingDialog.dismiss();
                if (MusicPreviewDialog.mediaPlayer != null) {
                    if (MusicPreviewDialog.mediaPlayer.isPlaying()) {
                        MusicPreviewDialog.mediaPlayer.stop();
                        DefaultMusicActivity target = trackHolder.activity;
                        DefaultMusicActivity owner = trackHolder.activity;
                        target.loadingDialog = new MusicPreviewDialog(owner.selectedMusic, owner, trackHolder.musicList.get(position).track_displayName, tempFile, duration);
                        trackHolder.activity.loadingDialog.show();
                        return;
                    }
                    DefaultMusicActivity target = trackHolder.activity;
                    DefaultMusicActivity owner = trackHolder.activity;
                    target.loadingDialog = new MusicPreviewDialog(owner.selectedMusic, owner, trackHolder.musicList.get(position).track_displayName, tempFile, duration);
                    trackHolder.activity.loadingDialog.show();
                    return;
                }
                DefaultMusicActivity target = trackHolder.activity;
                DefaultMusicActivity owner = trackHolder.activity;
                target.loadingDialog = new MusicPreviewDialog(owner.selectedMusic, owner, trackHolder.musicList.get(position).track_displayName, tempFile, duration);
                trackHolder.activity.loadingDialog.show();
                return;
            }
            DefaultMusicActivity target = trackHolder.activity;
            DefaultMusicActivity owner = trackHolder.activity;
            target.loadingDialog = new MusicPreviewDialog(owner.selectedMusic, owner, trackHolder.musicList.get(position).track_displayName, tempFile, duration);
            trackHolder.activity.loadingDialog.show();
            return;
        }
        DefaultMusicActivity target = trackHolder.activity;
        DefaultMusicActivity owner = trackHolder.activity;
        target.loadingDialog = new MusicPreviewDialog(owner.selectedMusic, owner, trackHolder.musicList.get(position).track_displayName, tempFile, duration);
        trackHolder.activity.loadingDialog.show();
    }
}
