package com.telbelia.photovideomaker;

import android.widget.Toast;

import com.telbelia.photovideomaker.activity.ProcessingActivity;

/**
 * The ffmpeg check before an export: without a working binary the export screen closes.
 */
public class SuccessCallback extends InitCallback {
    public final ProcessingActivity activity;

    public SuccessCallback(ProcessingActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        super.onFailure();
        Toast.makeText(activity, "ffmpeg not supported on this device", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
