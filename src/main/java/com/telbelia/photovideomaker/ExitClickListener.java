/*
 * Exit button handler: it dismisses the exit dialog first, then finishAffinity closes this
 * activity and every activity below it in the same task.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.MainActivity;

/**
 * Closes the exit sheet and the whole app.
 */
public class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.finishAffinity();
    }
}
