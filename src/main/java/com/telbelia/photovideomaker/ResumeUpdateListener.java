/*
 * OnSuccessListener for an AppUpdateInfo task that inspects the install status and calls
 * MainActivity.showRestartSnackbar only when it is DOWNLOADED; any other status, such as pending,
 * downloading or installed, does nothing.
 */
package com.telbelia.photovideomaker;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.telbelia.photovideomaker.activity.MainActivity;

/**
 * On resume, offers the restart again if a flexible update finished downloading meanwhile.
 */
public class ResumeUpdateListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public ResumeUpdateListener(MainActivity activity, int id) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // DOWNLOADED means the update is on the device but has not been installed yet, which
        // completeUpdate does.
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showRestartSnackbar();
        }
    }
}
