package com.telbelia.photovideomaker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.telbelia.photovideomaker.adsCls.SplashOpenAds;

/**
 * Full-screen callback for the splash app-open ad: when the ad is closed, or cannot show, the
 * splash moves on to the next screen.
 */
public class SplashFullScreenCallback extends FullScreenContentCallback {

    @Override
    public void onAdShowedFullScreenContent() {
        SplashOpenAds.isAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        SplashOpenAds.splashAd = null;
        SplashOpenAds.launchNextScreen();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        SplashOpenAds.splashAd = null;
        SplashOpenAds.isAdShowing = true;
        SplashOpenAds.launchNextScreen();
    }
}
