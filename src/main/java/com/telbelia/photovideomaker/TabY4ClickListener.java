/*
 * Click handler for the Y4 speed tab. It marks the Y4 text and label with the select color, resets
 * the other four texts and labels to unselect, and stores the first speed option as the frame
 * duration.
 */
package com.telbelia.photovideomaker;

import android.annotation.SuppressLint;
import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

public class TabY4ClickListener implements View.OnClickListener {
    public final MovieMakerActivity activity;

    public TabY4ClickListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void onClick(View view) {
        // Each call passes the activity as context, a color resource and the target text view.
        ColorUtils.setTextColor(this.activity, R.color.select, this.activity.textY4);
        ColorUtils.setTextColor(this.activity, R.color.unselect, this.activity.textY2);
        ColorUtils.setTextColor(this.activity, R.color.unselect, this.activity.textZero);
        ColorUtils.setTextColor(this.activity, R.color.unselect, this.activity.textX2);
        ColorUtils.setTextColor(this.activity, R.color.unselect, this.activity.textX4);
        this.activity.labelY4.setBackgroundResource(R.color.select);
        this.activity.labelY2.setBackgroundResource(R.color.unselect);
        this.activity.labelX4.setBackgroundResource(R.color.unselect);
        this.activity.labelX2.setBackgroundResource(R.color.unselect);
        this.activity.labelX0.setBackgroundResource(R.color.unselect);
        // frameDuration is static, so it is shared across activity instances. It must be set
        // before applyFrameDuration, which then applies the new value.
        MovieMakerActivity.frameDuration = this.activity.speedOptions[0];
        this.activity.applyFrameDuration();
    }
}
