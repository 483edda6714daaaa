/*
 * Toggles one image's selection in the folder grid. Deselecting clears the flag and removes every
 * entry with the same imagePath from the static selectedImages list and from
 * SelectedImages.images. Selecting appends the image while fewer than 15 are selected, and its id
 * is the list's size at that moment. In both of those cases the selected-strip adapter is reloaded
 * from the list, the count is refreshed and the grid is redrawn; at the cap a toast naming
 * maxImageCount is shown instead.
 */
package com.telbelia.photovideomaker.activity;

import android.view.View;
import android.widget.Toast;

import com.telbelia.photovideomaker.SelectedImages;
import com.telbelia.photovideomaker.StringHelper;
import com.telbelia.photovideomaker.model.ImageData;

public class ImageSelectionToggleListener implements View.OnClickListener {

    public final ImageSelectionActivity.FolderImageAdapter adapter;
    public final ImageData imageData;

    public ImageSelectionToggleListener(ImageSelectionActivity.FolderImageAdapter adapter, ImageData imageData) {
        this.adapter = adapter;
        this.imageData = imageData;
    }

    @Override
    public void onClick(View v) {
        // The empty-state text is hidden on every tap, before either branch runs.
        adapter.activity.emptyText.setVisibility(View.GONE);

        if (imageData.isSelected()) {
            imageData.setSelected(false);
            // Entries are matched by imagePath, not by instance, so any entry with this path is
            // removed, from the shared path store as well; the index stays put after a removal.
            for (int i = 0; i < ImageSelectionActivity.selectedImages.size(); i++) {
                if (imageData.imagePath.equals(ImageSelectionActivity.selectedImages.get(i).imagePath)) {
                    ImageSelectionActivity.selectedImages.remove(ImageSelectionActivity.selectedImages.get(i));
                    SelectedImages.images.remove(imageData.imagePath);
                    i--;
                }
            }
            adapter.activity.selectedAdapter.replaceImages(ImageSelectionActivity.selectedImages);
            adapter.activity.updateSelectedCount();
            adapter.notifyDataSetChanged();
        } else {

            if (ImageSelectionActivity.selectedImages.size() < 15) {
                imageData.setSelected(true);
                // The id is the index the image takes when appended; for example, with 3 already
                // selected it gets id 3 and lands at index 3.
                imageData.setId(ImageSelectionActivity.selectedImages.size());
                ImageSelectionActivity.selectedImages.add(imageData);
                adapter.activity.selectedAdapter.replaceImages(ImageSelectionActivity.selectedImages);
                adapter.activity.updateSelectedCount();
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(adapter.context, StringHelper.builderOf("Limit ").append(ImageSelectionActivity.maxImageCount).append(" images").toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
