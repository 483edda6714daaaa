/*
 * Watches in-app update progress from Play and asks MainActivity to show its restart snackbar once
 * the update's download reaches DOWNLOADED. It ignores every other install status, including
 * failed or cancelled ones.
 */
package com.telbelia.photovideomaker;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.telbelia.photovideomaker.activity.MainActivity;

public class InstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public InstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showRestartSnackbar();
        }
    }
}
