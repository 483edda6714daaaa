/*
 * Handles a tap on a frame thumbnail in the movie maker's frame strip. Picking a different frame
 * updates the adapter's selected index and position, refreshes the old and new rows and records
 * the choice in SelectedImages.selectedIndex. For a real resource it decodes the frame, scales it
 * to MyApplication.frameWidth by frameHeight and saves it as PNG at frameFolder, replacing the
 * previous file. Row 0 is handled apart: it sets the frame view with -1 and stores -1 as
 * selectedIndex, yet still writes its resource as the frame file.
 */
package com.telbelia.photovideomaker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.telbelia.photovideomaker.BitmapScaler;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.ReportUtils;
import com.telbelia.photovideomaker.SelectedImages;

import java.io.FileOutputStream;

public class MovieMakerItemSelectListener implements View.OnClickListener {

    public final MovieMakerActivity.FrameAdapter adapter;
    public final int position;
    public final int resId;

    public MovieMakerItemSelectListener(MovieMakerActivity.FrameAdapter adapter, int position, int resId) {
        this.adapter = adapter;
        this.position = position;
        this.resId = resId;
    }

    @Override
    public void onClick(View v) {
        // Clicking the frame whose resId equals app.frameResId does nothing.
        if (resId != MovieMakerActivity.app.frameResId) {
            if (position == 0) {
                adapter.selectedIndex = this.position;
                adapter.activity.setFrameImage(-1);
                // The old selectedPosition is refreshed before it is overwritten, so both the
                // previous and the new row redraw.
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.notifyItemChanged(position);
                adapter.selectedPosition = position;
                // MovieMakerProceedListener treats a selectedIndex of -1 as no frame chosen, so
                // picking row 0 skips the frame capture there.
                SelectedImages.selectedIndex = -1;
                ReportUtils.deleteRecursively(MovieMakerActivity.frameFolder);
                // Any exception while decoding or writing ends the click quietly, after
                // frameFolder has already been deleted.
                try {
                    Bitmap bitmap = BitmapScaler.scaleBitmap(BitmapFactory.decodeResource(adapter.activity.getResources(), resId), MyApplication.frameWidth, MyApplication.frameHeight);
                    FileOutputStream out = new FileOutputStream(MovieMakerActivity.frameFolder);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    bitmap.recycle();
                    System.gc();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            adapter.selectedIndex = this.position;
            adapter.activity.setFrameImage(resId);
            // A resId of -1 writes no file, but the selection below is still updated.
            if (resId != -1) {
                adapter.notifyItemChanged(adapter.selectedPosition);
                adapter.notifyItemChanged(position);
                // Both fields take the same value; for example, tapping row 4 sets
                // selectedPosition and SelectedImages.selectedIndex to 4.
                SelectedImages.selectedIndex = adapter.selectedPosition = position;
                ReportUtils.deleteRecursively(MovieMakerActivity.frameFolder);
                try {
                    Bitmap bitmap = BitmapScaler.scaleBitmap(BitmapFactory.decodeResource(adapter.activity.getResources(), resId), MyApplication.frameWidth, MyApplication.frameHeight);
                    FileOutputStream out = new FileOutputStream(MovieMakerActivity.frameFolder);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    bitmap.recycle();
                    System.gc();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.notifyItemChanged(position);
            SelectedImages.selectedIndex = adapter.selectedPosition = position;
        }
    }
}
