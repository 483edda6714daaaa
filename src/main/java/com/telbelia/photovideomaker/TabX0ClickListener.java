/*
 * Click handler for one of MovieMakerActivity's five speed tabs. It gives only the X0 pair the
 * select colour, then stores speedOptions[2] in the static frameDuration and calls
 * applyFrameDuration.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

/**
 * Selects the X0 speed tab and applies speed option 2.
 */
public class TabX0ClickListener implements View.OnClickListener {
    public final MovieMakerActivity activity;

    public TabX0ClickListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // All five labels are recoloured on every click, so the previously active tab is cleared
        // without tracking which one it was.
        ColorUtils.setTextColor(activity, R.color.unselect, activity.textY4);
        ColorUtils.setTextColor(activity, R.color.unselect, activity.textY2);
        ColorUtils.setTextColor(activity, R.color.select, activity.textZero);
        ColorUtils.setTextColor(activity, R.color.unselect, activity.textX2);
        ColorUtils.setTextColor(activity, R.color.unselect, activity.textX4);
        activity.labelY4.setBackgroundResource(R.color.unselect);
        activity.labelY2.setBackgroundResource(R.color.unselect);
        activity.labelX4.setBackgroundResource(R.color.unselect);
        activity.labelX2.setBackgroundResource(R.color.unselect);
        activity.labelX0.setBackgroundResource(R.color.select);
        // Index 2 belongs to this tab; because the field is static, every MovieMakerActivity sees
        // the new speed.
        MovieMakerActivity.frameDuration = activity.speedOptions[2];
        activity.applyFrameDuration();
    }
}
