/*
 * Handles a tap on a track from device storage. If there is no dialog yet, or the current one is
 * not showing, it builds a MusicPlayerDialog for the row's display name, data path and duration
 * and shows it. If a dialog is showing and the static player is playing, it pauses and releases
 * that player and dismisses the dialog instead, without opening a new one. Each path may then
 * collapse the search action view once.
 */
package com.telbelia.photovideomaker.activity;

import android.view.View;

import com.telbelia.photovideomaker.MusicPlayerDialog;

public class StorageMusicTrackClickListener implements View.OnClickListener {

    public final StorageMusicActivity.MusicAdapter adapter;
    public final int position;

    public StorageMusicTrackClickListener(StorageMusicActivity.MusicAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StorageMusicActivity activity = adapter.activity;

        adapter.musics.get(position).getTrack_data();
        // The first tap creates the dialog and handles the search collapse itself before
        // returning.
        if (activity.musicDialog == null) {
            adapter.musics.get(position).getTrack_duration();
            activity.musicDialog = new MusicPlayerDialog(activity.selectedMusic, activity, adapter.musics.get(position).getTrack_displayName(), adapter.musics.get(position).getTrack_data(), adapter.musics.get(position).getTrack_duration());
            activity.musicDialog.show();
            if (activity.collapseSearchOnClick) {
                activity.collapseSearchOnClick = false;
                if (activity.searchMenuItem != null) {
                    activity.searchMenuItem.collapseActionView();
                }
            }
            return;
        }
        if (!activity.musicDialog.isShowing()) {
            activity.musicDialog = new MusicPlayerDialog(activity.selectedMusic, activity, adapter.musics.get(position).getTrack_displayName(), adapter.musics.get(position).getTrack_data(), adapter.musics.get(position).getTrack_duration());
            activity.musicDialog.show();
        } else if (MusicPlayerDialog.mediaPlayer != null && MusicPlayerDialog.mediaPlayer.isPlaying()) {
            MusicPlayerDialog.mediaPlayer.pause();
            MusicPlayerDialog.mediaPlayer.release();
            activity.musicDialog.dismiss();
        }
        // The search view collapses only while collapseSearchOnClick is set, and the flag is then cleared.
        if (activity.collapseSearchOnClick) {
            activity.collapseSearchOnClick = false;
            if (activity.searchMenuItem != null) {
                activity.searchMenuItem.collapseActionView();
            }
        }
    }
}
