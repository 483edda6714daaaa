/*
 * Dialog button handler for the permission rationale: for whichever button is pressed, it
 * dismisses the dialog and then calls PermissionActivity.checkPermissionAndProceed.
 */
package com.telbelia.photovideomaker;

import android.content.DialogInterface;

import com.telbelia.photovideomaker.activity.PermissionActivity;

public class PermissionRationaleListener implements DialogInterface.OnClickListener {
    public final PermissionActivity activity;

    public PermissionRationaleListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.checkPermissionAndProceed();
    }
}
