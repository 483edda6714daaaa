/*
 * Handles the proceed button of the movie maker. Until ServiceAnim reports its service running, it
 * only shows the progress dialog. After that it hides the dialog, stores the music length in
 * musicDurationMs, pauses the music, stops preview playback, ends sticker editing and writes a PNG
 * of the current views to frame2Folder. Which views are drawn depends on
 * SelectedImages.selectedIndex and AdFlags.textLayerAdded. The button is then disabled for a
 * second and given a short fade-in, and ProcessingActivity is started.
 */
package com.telbelia.photovideomaker.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telbelia.photovideomaker.AdFlags;
import com.telbelia.photovideomaker.ReportUtils;
import com.telbelia.photovideomaker.SelectedImages;
import com.telbelia.photovideomaker.service.ServiceAnim;

import java.io.FileOutputStream;
import java.io.IOException;

public class MovieMakerProceedListener implements View.OnClickListener {

    public final MovieMakerActivity activity;

    public MovieMakerProceedListener(MovieMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A tap before the service is running does nothing beyond showing progress; a further tap
        // is needed once the service runs.
        if (!ServiceAnim.isServiceRunning) {
            Dialog dialog = activity.progressDialog;
            if (dialog != null) dialog.show();
            return;
        }
        Dialog dialog = activity.progressDialog;
        if (dialog != null && dialog.isShowing()) activity.progressDialog.dismiss();
        if (activity.musicPlayer != null) {
            // The length is stored in a static field before pausing, whether or not the track is
            // playing.
            MovieMakerActivity.musicDurationMs = activity.musicPlayer.getDuration();
            if (activity.musicPlayer.isPlaying()) activity.musicPlayer.pause();
        }
        activity.playback.stopPlayback();
        // Edit mode is cleared on the sticker before any view below is drawn into a bitmap.
        if (activity.textSticker != null) activity.textSticker.setInEdit(false);

        // This runs when a frame is selected and textLayerAdded is set. The layout is captured into
        // textFolder and then drawn over the frame image into frame2Folder.
        if (SelectedImages.selectedIndex > -1 && AdFlags.textLayerAdded) {
            // The bitmap takes mainLayout's current width and height, so the layout must already
            // be measured; ARGB_8888 keeps the transparency.
            Bitmap updatedTextBitmap = Bitmap.createBitmap(activity.mainLayout.getWidth(), activity.mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas offTextCanvas = new Canvas(updatedTextBitmap);
            activity.mainLayout.draw(offTextCanvas);
            ReportUtils.deleteRecursively(MovieMakerActivity.textFolder);
            try {
                updatedTextBitmap.setHasAlpha(true);
                // The stream opens in append mode, but the file was just deleted, so the PNG is
                // written into an empty file.
                FileOutputStream fos = new FileOutputStream(MovieMakerActivity.textFolder, true);
                updatedTextBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                System.gc();
                AdFlags.textLayerAdded = true;
            } catch (Exception e) {
                e.toString();
            }
            // Draw the saved text layer over the saved frame image
            Bitmap frameBitmap = BitmapFactory.decodeFile(MovieMakerActivity.frameFolder.getAbsolutePath()).copy(Bitmap.Config.ARGB_8888, true);
            Canvas offCanvas = new Canvas(frameBitmap);
            offCanvas.drawBitmap(BitmapFactory.decodeFile(MovieMakerActivity.textFolder.getAbsolutePath()), 0.0f, 0.0f, null);
            ReportUtils.deleteRecursively(MovieMakerActivity.frame2Folder);
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(MovieMakerActivity.frame2Folder);
                // The merged image is saved with quality 50, but PNG is lossless, so that value
                // has no effect on the output.
                frameBitmap.compress(Bitmap.CompressFormat.PNG, 50, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                e.toString();
            }
        } else {
            // With a frame selected but textLayerAdded unset, only the frame view is captured. When
            // neither condition holds, no file is written.
            if (SelectedImages.selectedIndex > -1) {
                Bitmap offFrame = Bitmap.createBitmap(activity.frameImage.getWidth(), activity.frameImage.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvasFrame = new Canvas(offFrame);
                activity.frameImage.draw(canvasFrame);
                ReportUtils.deleteRecursively(MovieMakerActivity.frame2Folder);
                try {
                    offFrame.setHasAlpha(true);
                    FileOutputStream fos = new FileOutputStream(MovieMakerActivity.frame2Folder, true);
                    offFrame.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    System.gc();
                } catch (Exception e) {
                    e.toString();
                }
            } else if (AdFlags.textLayerAdded) {
                // With text but no frame, the whole mainLayout is saved directly to frame2Folder.
                Bitmap offScreen = Bitmap.createBitmap(activity.mainLayout.getWidth(), activity.mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(offScreen);
                activity.mainLayout.draw(canvas);
                ReportUtils.deleteRecursively(MovieMakerActivity.frame2Folder);
                try {
                    offScreen.setHasAlpha(true);
                    FileOutputStream fos = new FileOutputStream(MovieMakerActivity.frame2Folder, true);
                    offScreen.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                    System.gc();
                    AdFlags.textLayerAdded = true;
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
        // Clicks are blocked for 1000 ms, so a quick second tap does not start ProcessingActivity
        // again.
        v.setClickable(false);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 1000);
        YoYo.with(Techniques.FadeIn).duration(5).repeat(0).playOn(v);
        Intent intent = new Intent(activity, ProcessingActivity.class);
        activity.startActivity(intent);
    }
}
