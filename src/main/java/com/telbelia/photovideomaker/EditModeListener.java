/*
 * Click handler for the editor's text tab. It resets the tab icons, highlights the text label and
 * icon, hides the theme, frame, music and seconds panels and shows the add-text layout. Of the
 * indicator views, only the edit one is left visible.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

/**
 * Switches the editor to the text tab and shows the text editor panel.
 */
public class EditModeListener implements View.OnClickListener {
    public final MovieMakerActivity activity;

    public EditModeListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetIcons();
        ColorUtils.setTextColor(activity, R.color.select, activity.textLabel);
        activity.textIcon.setImageResource(R.drawable.text_ic_select);
        activity.themeContainer.setVisibility(View.GONE);
        activity.frameContainer.setVisibility(View.GONE);
        activity.musicLayout.setVisibility(View.GONE);
        activity.secondsScroll.setVisibility(View.GONE);
        activity.addTextLayout.setVisibility(View.VISIBLE);
        // INVISIBLE keeps each indicator's space in the layout, while the panels above use GONE
        // and give their space up.
        activity.slideView.setVisibility(View.INVISIBLE);
        activity.frameView.setVisibility(View.INVISIBLE);
        activity.musicView.setVisibility(View.INVISIBLE);
        activity.addView.setVisibility(View.INVISIBLE);
        activity.editView.setVisibility(View.VISIBLE);
        activity.speedView.setVisibility(View.INVISIBLE);
    }
}
