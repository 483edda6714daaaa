/*
 * Handles a tap on the editor's add-images tab. It marks that tab as selected, hides the other
 * tool panels and marker views, and pauses playback if it is running. It then opens
 * ImageSelectionActivity with request code 102. Before the launch, a copy of the app's current
 * image list is stored on the activity.
 */
package com.telbelia.photovideomaker;

import android.content.Intent;
import android.view.View;

import com.telbelia.photovideomaker.activity.ImageSelectionActivity;
import com.telbelia.photovideomaker.activity.MovieMakerActivity;

import java.util.ArrayList;

/**
 * Switches the editor to the add-images tab and opens the image selection for more images.
 */
public class AddImagesListener implements View.OnClickListener {
    public final MovieMakerActivity activity;

    public AddImagesListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Runs before the add tab's text colour and icon are set, so those two settings are the
        // last ones applied.
        activity.resetIcons();
        ColorUtils.setTextColor(activity, R.color.select, activity.addText);
        activity.addImageIcon.setImageResource(R.drawable.add_img_ic_select);
        activity.themeContainer.setVisibility(View.GONE);
        activity.frameContainer.setVisibility(View.GONE);
        activity.musicLayout.setVisibility(View.GONE);
        activity.secondsScroll.setVisibility(View.GONE);
        activity.addTextLayout.setVisibility(View.GONE);
        activity.slideView.setVisibility(View.INVISIBLE);
        activity.frameView.setVisibility(View.INVISIBLE);
        activity.musicView.setVisibility(View.INVISIBLE);
        // Of the six marker views only addView is left visible; INVISIBLE rather than GONE keeps
        // the hidden ones' space in the layout.
        activity.addView.setVisibility(View.VISIBLE);
        activity.editView.setVisibility(View.INVISIBLE);
        activity.speedView.setVisibility(View.INVISIBLE);
        if (!activity.playback.paused) {
            activity.playback.pausePlayback();
        }
        // The current list is kept so onActivityResult can tell whether the images changed.
        activity.selectedImages = new ArrayList<>(MovieMakerActivity.app.selectedImages);
        // The extra tells the selection screen it was opened from the preview; the result comes
        // back to the editor under request code 102.
        activity.startActivityForResult(new Intent(activity, ImageSelectionActivity.class).putExtra("extra_from_preview", true), 102);
    }
}
