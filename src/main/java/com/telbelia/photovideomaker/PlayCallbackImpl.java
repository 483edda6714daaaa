package com.telbelia.photovideomaker;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.Gson;
import com.telbelia.photovideomaker.activity.CreationActivity;
import com.telbelia.photovideomaker.activity.MyCreaVideoPlayerActivity;

/**
 * Hands the whole creations list to the player through the "arraylistvideo" preference and opens
 * it at the tapped position.
 */
public class PlayCallbackImpl implements VideoPlayCallback {
    public final CreationActivity activity;

    public PlayCallbackImpl(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void play(View anchor, int position) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("arraylistvideo", new Gson().toJson(activity.videoHistory)).apply();
        Intent intent = new Intent(activity, MyCreaVideoPlayerActivity.class);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
