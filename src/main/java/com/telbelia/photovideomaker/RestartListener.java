/*
 * Click handler that calls completeUpdate on MainActivity's appUpdateManager, the Play Core step
 * that installs a flexible update after its download finishes; appUpdateManager must be set before
 * a click arrives.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.MainActivity;

/**
 * Installs the downloaded update, which restarts the app.
 */
public class RestartListener implements View.OnClickListener {
    public final MainActivity activity;

    public RestartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appUpdateManager.completeUpdate();
    }
}
