package com.telbelia.photovideomaker.activity;

import android.view.View;

import com.telbelia.photovideomaker.SelectedImages;
import com.telbelia.photovideomaker.model.ImageData;

/**
 * Removes an image from the selected strip and clears its selected flag.
 */
public class SelectedImageRemoveListener implements View.OnClickListener {

    public final ImageSelectionActivity.SelectedImageAdapter adapter;
    public final int position;
    public final ImageData imageData;

    public SelectedImageRemoveListener(ImageSelectionActivity.SelectedImageAdapter adapter, int position, ImageData imageData) {
        this.adapter = adapter;
        this.position = position;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared on the bound image itself, and removal goes by imageData equality,
        // so a row bound before the list changed still acts on its own image.
        if (imageData.isSelected()) {
            imageData.setSelected(false);
        }
        ImageSelectionActivity.selectedImages.remove(imageData);
        SelectedImages.images.remove(imageData.imagePath);
        adapter.replaceImages(ImageSelectionActivity.selectedImages);
        adapter.activity.updateSelectedCount();

        // The folder grid is refreshed so its selection mark clears. That adapter stays null until
        // a folder is shown.
        if (adapter.activity.folderImagesAdapter != null)
            adapter.activity.folderImagesAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }
}
