/*
 * Dismisses the main screen's exit dialog and clears AppOpenAds.isShowingAd, so the app-open ad is
 * no longer treated as showing once the sheet closes.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import com.telbelia.photovideomaker.activity.MainActivity;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;

/**
 * Closes the exit sheet and stays in the app.
 */
public class CloseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        AppOpenAds.isShowingAd = false;
    }
}
