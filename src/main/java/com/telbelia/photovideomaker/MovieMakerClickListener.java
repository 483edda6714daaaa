/*
 * Handles a click on the duration control. It resets the activity's icons, highlights the duration
 * label and icon, and hides the frame, theme, music and text panels. It then toggles the seconds
 * scroller and leaves the speed view as the only visible indicator.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.MovieMakerActivity;

public class MovieMakerClickListener implements View.OnClickListener {
   public final MovieMakerActivity activity;

   public MovieMakerClickListener(MovieMakerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.resetIcons();
      ColorUtils.applyColor(this.activity, R.color.select, this.activity.durationLabel);
      this.activity.durationIcon.setImageResource(R.drawable.duration_ic_select);
      this.activity.frameContainer.setVisibility(View.GONE);
      this.activity.themeContainer.setVisibility(View.GONE);
      this.activity.musicLayout.setVisibility(View.GONE);
      this.activity.addTextLayout.setVisibility(View.GONE);
      // Repeated clicks open and close the scroller, while the other panels stay hidden either
      // way.
      if (this.activity.secondsScroll.getVisibility() == View.GONE) {
         this.activity.secondsScroll.setVisibility(View.VISIBLE);
      } else {
         this.activity.secondsScroll.setVisibility(View.GONE);
      }
      // INVISIBLE rather than GONE keeps these views' space in the layout, so the row does not
      // shift when the indicator moves to speedView.
      this.activity.slideView.setVisibility(View.INVISIBLE);
      this.activity.frameView.setVisibility(View.INVISIBLE);
      this.activity.musicView.setVisibility(View.INVISIBLE);
      this.activity.addView.setVisibility(View.INVISIBLE);
      this.activity.editView.setVisibility(View.INVISIBLE);
      this.activity.speedView.setVisibility(View.VISIBLE);
   }
}
