/*
 * Handles the Play Core AppUpdateInfo result for MainActivity. An available update that allows the
 * flexible type starts the flow through the activity's appUpdateManager and its updateRequestCode.
 * Otherwise, an update that has already downloaded makes the activity show its restart snackbar.
 */
package com.telbelia.photovideomaker;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.telbelia.photovideomaker.activity.MainActivity;

/**
 * Starts a flexible in-app update when one is available, or offers the restart when a download
 * already finished.
 */
public class UpdateCheckListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public UpdateCheckListener(MainActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // Both conditions must hold before the flow starts; if either fails, the code checks for a
        // download that is waiting to install.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                activity.appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, activity.updateRequestCode);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showRestartSnackbar();
        }
    }
}
