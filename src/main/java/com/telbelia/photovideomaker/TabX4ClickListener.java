/*
 * Click handler for the X4 speed tab. It colours that tab's text and label as selected and the
 * other four as unselected. It then sets the shared frame duration from the fifth speed option and
 * has the activity apply it.
 */
package com.telbelia.photovideomaker;

import android.annotation.SuppressLint;
import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

public class TabX4ClickListener implements View.OnClickListener {
    public final MovieMakerActivity activity;

    public TabX4ClickListener(MovieMakerActivity activity) {
        this.activity = activity;
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        ColorUtils.applyColor(activity, R.color.select, activity.textX4);
        ColorUtils.applyColor(activity, R.color.unselect, activity.textY4);
        ColorUtils.applyColor(activity, R.color.unselect, activity.textY2);
        ColorUtils.applyColor(activity, R.color.unselect, activity.textZero);
        ColorUtils.applyColor(activity, R.color.unselect, activity.textX2);

        activity.labelY4.setBackgroundResource(R.color.unselect);
        activity.labelY2.setBackgroundResource(R.color.unselect);
        activity.labelX4.setBackgroundResource(R.color.select);
        activity.labelX2.setBackgroundResource(R.color.unselect);
        activity.labelX0.setBackgroundResource(R.color.unselect);

        // Index 4 requires at least five speed options. frameDuration is static, so the value is
        // shared by every MovieMakerActivity instance.
        MovieMakerActivity.frameDuration = activity.speedOptions[4];
        activity.applyFrameDuration();
    }
}
