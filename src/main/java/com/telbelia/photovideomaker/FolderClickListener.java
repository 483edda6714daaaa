/*
 * Handles a tap on a folder row when the adapter has an activity. It stores the folder as the
 * bucket id, hides the folder list and progress bar, and shows the folder name. It then re-marks
 * images already picked and shows the image grid.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.ImageSelectionActivity;
import com.telbelia.photovideomaker.model.ImageData;

import java.util.Objects;

public class FolderClickListener implements View.OnClickListener {

    public final FolderListAdapter owner;
    public final String folder;
    public final ImageData imageData;

    public FolderClickListener(FolderListAdapter owner, String folder, ImageData imageData) {
        this.owner = owner;
        this.folder = folder;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View v) {
        // With no activity attached, a click does nothing.
        if (owner.activity != null) {
            owner.application.bucketId = folder;
            // The cast throws ClassCastException if the adapter's activity is not an
            // ImageSelectionActivity.
            ImageSelectionActivity activity = (ImageSelectionActivity) owner.activity;
            Objects.requireNonNull(activity);

            Objects.toString(imageData);

            activity.folderRecycler.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.folderNameText.setText(imageData.folderName);
            // Mark images of this folder that were already chosen as selected
            for (int i = 0; i < activity.appInstance.getImagesForBucket(activity.appInstance.bucketId).size(); i++) {
                // Paths are compared pairwise, so 20 bucket images and 5 picks mean 100
                // comparisons; matches are only set selected, never cleared.
                for (int j = 0; j < ImageSelectionActivity.selectedImages.size(); j++) {
                    if (activity.appInstance.getImagesForBucket(activity.appInstance.bucketId).get(i).imagePath.equals(ImageSelectionActivity.selectedImages.get(j).imagePath)) {
                        activity.appInstance.getImagesForBucket(activity.appInstance.bucketId).get(i).setSelected(true);
                    }
                }
            }
            activity.showImageGrid();

        }
    }
}
