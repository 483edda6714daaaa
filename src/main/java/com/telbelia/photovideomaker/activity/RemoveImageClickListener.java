/*
 * Removes one image from the selection when its remove control is tapped, and keeps the shared
 * lists and the screens showing them in step. It deletes the entry at the same position from both
 * ImageSelectionActivity.selectedImages and SelectedImages.images, so the two lists must share
 * index order. It then refreshes the selection adapter, the selected count, the folder grid when
 * present, and the swipe adapter.
 */
package com.telbelia.photovideomaker.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telbelia.photovideomaker.SelectedImages;

public class RemoveImageClickListener implements View.OnClickListener {
    public final int position;
    public final SwipeImagesActivity.SwipeImageAdapter adapter;

    public RemoveImageClickListener(SwipeImagesActivity.SwipeImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A position at or past the list's end does nothing. For example, a stale click after
        // earlier removals have shrunk the list is ignored.
        if (ImageSelectionActivity.selectedImages.size() > this.position) {
            if (ImageSelectionActivity.selectedImages.get(this.position).isSelected()) {
                ImageSelectionActivity.selectedImages.get(this.position).setSelected(false);
            }
            ImageSelectionActivity.selectedImages.remove(this.position);
            SelectedImages.images.remove(this.position);
            ImageSelectionActivity.SelectedImageAdapter selectedImageAdapter = ImageSelectionActivity.activeSelectedAdapter;
            selectedImageAdapter.replaceImages(ImageSelectionActivity.selectedImages);
            selectedImageAdapter.activity.updateSelectedCount();
            RecyclerView.Adapter folderImagesAdapter = selectedImageAdapter.activity.folderImagesAdapter;
            if (folderImagesAdapter != null) {
                folderImagesAdapter.notifyDataSetChanged();
            }

            this.adapter.notifyDataSetChanged();
        }
    }
}
