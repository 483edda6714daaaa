/*
 * Handles the theme tab button. It calls resetIcons before it recolours the theme label and icon,
 * then shows themeContainer and slideView and hides the other panels and indicators, so the theme
 * panel is the only one open.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

/**
 * Switches the editor to the theme tab and shows the theme list.
 */
public class ThemeClickListener implements View.OnClickListener {
    public final MovieMakerActivity activity;

    public ThemeClickListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetIcons();
        ColorUtils.setTextColor(activity, R.color.select, activity.themeText);
        activity.themeIcon.setImageResource(R.drawable.transition_select);
        activity.themeContainer.setVisibility(View.VISIBLE);
        // The panels use GONE and give up their space, while the indicator views further down use
        // INVISIBLE and keep their place.
        activity.frameContainer.setVisibility(View.GONE);
        activity.musicLayout.setVisibility(View.GONE);
        activity.secondsScroll.setVisibility(View.GONE);
        activity.addTextLayout.setVisibility(View.GONE);
        activity.slideView.setVisibility(View.VISIBLE);
        activity.frameView.setVisibility(View.INVISIBLE);
        activity.musicView.setVisibility(View.INVISIBLE);
        activity.addView.setVisibility(View.INVISIBLE);
        activity.editView.setVisibility(View.INVISIBLE);
        activity.speedView.setVisibility(View.INVISIBLE);
    }
}
