/*
 * Click handler for the Y2 speed tab in MovieMakerActivity. It marks only the Y2 text and label as
 * selected, copies speedOptions[1] into the static frameDuration, and then calls
 * applyFrameDuration.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

/**
 * Selects the Y2 speed tab and applies speed option 1.
 */
public class TabY2ClickListener implements View.OnClickListener {
    public final MovieMakerActivity activity;

    public TabY2ClickListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every one of the five tabs is coloured on each click, select for Y2 and unselect for the
        // rest, so no earlier highlight survives.
        ColorUtils.setTextColor(activity, R.color.unselect, activity.textY4);
        ColorUtils.setTextColor(activity, R.color.select, activity.textY2);
        ColorUtils.setTextColor(activity, R.color.unselect, activity.textZero);
        ColorUtils.setTextColor(activity, R.color.unselect, activity.textX2);
        ColorUtils.setTextColor(activity, R.color.unselect, activity.textX4);
        activity.labelY4.setBackgroundResource(R.color.unselect);
        activity.labelY2.setBackgroundResource(R.color.select);
        activity.labelX4.setBackgroundResource(R.color.unselect);
        activity.labelX2.setBackgroundResource(R.color.unselect);
        activity.labelX0.setBackgroundResource(R.color.unselect);
        // Index 1 is this tab's speed; because the field is static, the value is shared by all
        // instances of the activity.
        MovieMakerActivity.frameDuration = activity.speedOptions[1];
        activity.applyFrameDuration();
    }
}
