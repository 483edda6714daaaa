package com.telbelia.photovideomaker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;

/**
 * Full-screen callback for the foreground app-open ad. A shown ad is used up, so after it goes
 * away the next one is requested.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenAds appOpenAds;

    public AppOpenAdCallback(AppOpenAds appOpenAds) {
        this.appOpenAds = appOpenAds;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenAds.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenAds.loadedAd = null;
        AppOpenAds.isShowingAd = false;
        appOpenAds.loadAd(AdHelper.appOpenAdUnitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenAds.loadedAd = null;
        AppOpenAds.isShowingAd = false;
    }
}
