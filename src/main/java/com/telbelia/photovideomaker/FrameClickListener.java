/*
 * Handles a tap on the frame tab of MovieMakerActivity. It resets the tab icons, then highlights
 * the frame label and icon. It shows only the frame container and its indicator view, and hides
 * the theme, music, seconds and text panels.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

/**
 * Switches the editor to the frame tab and shows the frame list.
 */
public class FrameClickListener implements View.OnClickListener {
    public final MovieMakerActivity activity;

    public FrameClickListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetIcons();
        ColorUtils.setTextColor(activity, R.color.select, activity.frameText);
        activity.frameIcon.setImageResource(R.drawable.frame_ic_select);
        activity.themeContainer.setVisibility(View.GONE);
        activity.frameContainer.setVisibility(View.VISIBLE);
        activity.musicLayout.setVisibility(View.GONE);
        activity.secondsScroll.setVisibility(View.GONE);
        activity.addTextLayout.setVisibility(View.GONE);
        // The other indicator views are set INVISIBLE rather than GONE, so they keep their space
        // in the layout.
        activity.slideView.setVisibility(View.INVISIBLE);
        activity.frameView.setVisibility(View.VISIBLE);
        activity.musicView.setVisibility(View.INVISIBLE);
        activity.addView.setVisibility(View.INVISIBLE);
        activity.editView.setVisibility(View.INVISIBLE);
        activity.speedView.setVisibility(View.INVISIBLE);
    }
}
