package com.telbelia.photovideomaker;

import android.annotation.SuppressLint;
import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

/**
 * Selects the Y4 speed tab and applies the first speed option.
 */
public class TabY4ClickListener implements View.OnClickListener {
    public final MovieMakerActivity activity;

    public TabY4ClickListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SuppressLint({"ResourceAsColor"})
    public void onClick(View view) {
        MovieMakerActivity movieMakerActivity = this.activity;
        // Y4 gets the select colour and the other four labels get unselect, so exactly one tab
        // looks active.
        ColorUtils.setTextColor(movieMakerActivity, R.color.select, movieMakerActivity.textY4);
        MovieMakerActivity movieMakerActivity2 = this.activity;
        ColorUtils.setTextColor(movieMakerActivity2, R.color.unselect, movieMakerActivity2.textY2);
        MovieMakerActivity movieMakerActivity3 = this.activity;
        ColorUtils.setTextColor(movieMakerActivity3, R.color.unselect, movieMakerActivity3.textZero);
        MovieMakerActivity movieMakerActivity4 = this.activity;
        ColorUtils.setTextColor(movieMakerActivity4, R.color.unselect, movieMakerActivity4.textX2);
        MovieMakerActivity movieMakerActivity5 = this.activity;
        ColorUtils.setTextColor(movieMakerActivity5, R.color.unselect, movieMakerActivity5.textX4);
        this.activity.labelY4.setBackgroundResource(R.color.select);
        this.activity.labelY2.setBackgroundResource(R.color.unselect);
        this.activity.labelX4.setBackgroundResource(R.color.unselect);
        this.activity.labelX2.setBackgroundResource(R.color.unselect);
        this.activity.labelX0.setBackgroundResource(R.color.unselect);
        // frameDuration is static, so the chosen speed is shared by every MovieMakerActivity
        // instance.
        MovieMakerActivity.frameDuration = this.activity.speedOptions[0];
        // Runs after frameDuration is set, so the new value is the one applied.
        this.activity.applyFrameDuration();
    }
}
