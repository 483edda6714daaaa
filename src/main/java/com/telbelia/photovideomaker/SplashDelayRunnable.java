package com.telbelia.photovideomaker;

import com.telbelia.photovideomaker.activity.SplashActivity;
import com.telbelia.photovideomaker.adsCls.SplashOpenAds;

/**
 * Runs a few seconds into the splash. Once the config is in, with no splash ad showing or loading
 * and no forced update, it opens the next screen.
 */
public class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!AdConfigManager.splashPending && !SplashOpenAds.isAdShowing && !SplashOpenAds.isLoadingAd
                && !AdHelper.updateNow.equals("yes")) {
            // Set first so a second trigger cannot open the next screen twice.
            SplashOpenAds.isAdShowing = true;
            SplashOpenAds.launchNextScreen();
        }
    }
}
