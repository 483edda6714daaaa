/*
 * Dialog button handler for the main screen: it dismisses the dialog, then asks for storage
 * permissions if they are missing, otherwise starts a new MainBackgroundTask on the activity.
 */
package com.telbelia.photovideomaker.activity;

import android.content.DialogInterface;

public class MainDialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!activity.hasStoragePermissions()) {
            activity.requestStoragePermissions();
            return;
        }
        activity.new MainBackgroundTask().execute();
    }
}
