/*
 * Switches the movie maker screen to its music tab when clicked. It resets the tab icons,
 * highlights the music label and icon, shows the music panel and indicator, and hides the other
 * panels and indicators.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

public class MusicTabListener implements View.OnClickListener
{
    public final MovieMakerActivity activity;

    public MusicTabListener(MovieMakerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.resetIcons();
        ColorUtils.setTextColor(activity, R.color.select,activity.musicText);
        activity.musicIcon.setImageResource(R.drawable.music_ic_select);

        activity.musicLayout.setVisibility(View.VISIBLE);
        activity.themeContainer.setVisibility(View.GONE);
        activity.frameContainer.setVisibility(View.GONE);
        activity.secondsScroll.setVisibility(View.GONE);
        activity.addTextLayout.setVisibility(View.GONE);
        // The other tab indicators are made INVISIBLE rather than GONE, so they keep their space
        // in the layout while the panels above drop out of it.
        activity.slideView.setVisibility(View.INVISIBLE);
        activity.frameView.setVisibility(View.INVISIBLE);
        activity.musicView.setVisibility(View.VISIBLE);
        activity.addView.setVisibility(View.INVISIBLE);
        activity.editView.setVisibility(View.INVISIBLE);
        activity.speedView.setVisibility(View.INVISIBLE);
    }
}
