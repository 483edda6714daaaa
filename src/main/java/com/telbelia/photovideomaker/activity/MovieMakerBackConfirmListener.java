/*
 * Confirms leaving the movie maker. It sets MyApplication.isRunning and clears the app's frame
 * paths and selected images. It calls deleteImageFiles on storageDir and its temp and edittmpzoom
 * folders, deleteRecursively on tempMp3, and deleteMp3Files on the .temp_audio and defaultsong
 * folders. Finally it pauses playback if it is running, dismisses the dialog, finishes the
 * activity and logs an event.
 */
package com.telbelia.photovideomaker.activity;

import android.app.Dialog;
import android.view.View;

import com.telbelia.photovideomaker.AnalyticsHelper;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.ReportUtils;

public class MovieMakerBackConfirmListener implements View.OnClickListener {

    public final MovieMakerActivity activity;
    public final Dialog dialog;

    public MovieMakerBackConfirmListener(MovieMakerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        MyApplication.isRunning = true;
        MovieMakerActivity.app.framePaths.clear();
        MovieMakerActivity.app.selectedImages.clear();
        activity.deleteImageFiles(MovieMakerActivity.storageDir);
        activity.deleteImageFiles(MovieMakerActivity.storageDir + "/temp");
        activity.deleteImageFiles(MovieMakerActivity.storageDir + "/edittmpzoom");
        ReportUtils.deleteRecursively(MovieMakerActivity.tempMp3);
        activity.deleteMp3Files(MovieMakerActivity.storageDir + "/.temp_audio/");
        activity.deleteMp3Files(MovieMakerActivity.storageDir + "/defaultsong/");
        // The paused flag guards the call, so a preview that is already paused is left as it is.
        if (!activity.playback.paused) {
            activity.playback.pausePlayback();
        }
        dialog.dismiss();
        activity.finish();
        AnalyticsHelper.logEvent(activity, "MovieMAct_onback");
    }
}
