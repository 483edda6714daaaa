package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.ImageSelectionActivity;

/**
 * Makes a button clickable again once the delay after a tap has passed.
 */
public class DelayedClickEnabler implements Runnable {

    public final ImageSelectionActivity activity;
    public final View view;

    public DelayedClickEnabler(ImageSelectionActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
