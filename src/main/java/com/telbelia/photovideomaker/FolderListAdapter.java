/*
 * RecyclerView adapter whose rows come from MyApplication's static bucketIds, which the
 * constructor fills through loadImageFolders. Each folder's images are looked up through the
 * application when a row is bound. A tap on a row goes to a FolderClickListener holding that row's
 * bucket id and cover image.
 */
package com.telbelia.photovideomaker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telbelia.photovideomaker.activity.ImageSelectionActivity;
import com.telbelia.photovideomaker.model.ImageData;

import java.util.ArrayList;

/**
 * Grid of the gallery folders, newest first, each shown with its first image, name and size. The
 * folders are scanned again on construction, so a grid built after a permission grant has them.
 */
public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderHolder> {

    /**
     * Typed as FolderSelectionListener but always set from the ImageSelectionActivity passed to
     * the constructor.
     */
    public FolderSelectionListener activity;
    public MyApplication application = MyApplication.instance;
    public Context context;

    public FolderListAdapter(ImageSelectionActivity activity) {
        this.activity = activity;
        this.context = activity;
        application.loadImageFolders();
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared static list rather than from a copy held by the
        // adapter.
        return MyApplication.bucketIds.size();
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        String bucketId = MyApplication.bucketIds.get(position);
        ArrayList<ImageData> images = application.getImagesForBucket(bucketId);
        // The bucket's first image is its cover; a bucket with no images would throw here, so
        // every listed bucket must hold at least one.
        ImageData cover = images.get(0);
        Glide.with(context).load(cover.imagePath).into(holder.cover);
        holder.name.setText(cover.folderName);
        holder.count.setText(String.valueOf(images.size()));
        // A new listener on each bind captures this row's bucket id and cover, so a recycled row
        // never keeps an earlier folder.
        holder.itemView.setOnClickListener(new FolderClickListener(this, bucketId, cover));
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_item, parent, false));
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView name;
        public TextView count;

        public FolderHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.folder_cover);
            name = itemView.findViewById(R.id.folder_name);
            count = itemView.findViewById(R.id.folder_count);
        }
    }
}
