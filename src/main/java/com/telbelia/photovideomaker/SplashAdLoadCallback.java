/*
 * Handles the outcome of loading the splash app-open ad by logging each result to both the app
 * analytics and YandexMetrica and updating static flags shared through SplashOpenAds. A first
 * failure retries with the extra ad unit id, a later failure falls back to opening the next screen
 * after a delay, and a success shows the ad at once when the splash screen can still take it.
 */
package com.telbelia.photovideomaker;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.telbelia.photovideomaker.activity.SplashActivity;
import com.telbelia.photovideomaker.adsCls.SplashOpenAds;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;

public class SplashAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        loadAdError.getCode();
        String eventName = StringBuilders.of("SplashOpenAds_onAdFailed_").append(loadAdError.getCode()).toString();
        MyApplication.analytics.logEvent(eventName, new Bundle());
        YandexMetrica.reportEvent("SplashOpenAds_onAdFailed_" + loadAdError.getCode());
        // isLaunched tells the first failure from later ones, so the retry with the extra unit id
        // happens at most once while the flag stays set.
        if (!SplashOpenAds.isLaunched) {
            SplashOpenAds.isLaunched = true;
            SplashOpenAds.isLoadingAd = false;
            if (!SplashOpenAds. isAdShowing) {
                SplashOpenAds.loadAndShowAd(AdHelper.splashAppOpenAdUnitIdExtra,SplashActivity.instance);
            }
            return;
        }
        SplashOpenAds.isLoadingAd = false;
        // The handler and the pending runnable are kept on the shared instance, where other code
        // can reach and remove the delayed launch.
        SplashOpenAds.instance.handler = new Handler();
        Runnable delayedLaunch = new Runnable() {

            @Override
            public void run() {
                // State is checked again when the 3.5 second delay ends. The launch is skipped if
                // an ad is showing, the screen is paused, updateNow is "yes" or the splash
                // activity is gone, and setting isAdShowing first blocks a second launch.
                if (!SplashOpenAds.isAdShowing && !SplashOpenAds.isPaused && !AdHelper.updateNow.matches("yes") && SplashActivity.instance != null) {
                    SplashOpenAds.isAdShowing = true;
                    SplashOpenAds.launchNextScreen();
                    YandexMetrica.reportEvent("SplashOpenAds_onAdFailed_Intent");

                }
            }
        };
        SplashOpenAds.instance.pendingRunnable = delayedLaunch;
        SplashOpenAds.instance.handler.postDelayed(delayedLaunch, 3500);
    }

    @Override
    public void onAdLoaded(final AppOpenAd appOpenAd) {
        SplashOpenAds.splashAd = appOpenAd;
        SplashOpenAds.isLoadingAd = false;
        // Stores the load time in milliseconds since the epoch.
        SplashOpenAds.lastLoadTime = (new Date()).getTime();
        MyApplication.analytics.logEvent("SplashOpenAds_onAdLoaded", new Bundle());
        YandexMetrica.reportEvent("SplashOpenAds_onAdLoaded");
        // Shows at once only when no ad is showing, no update is forced, the splash activity
        // exists, the ad is available and the screen is not paused; otherwise the loaded ad stays
        // in splashAd.
        if (!SplashOpenAds.isAdShowing && !AdHelper.updateNow.matches("yes") && SplashActivity.instance != null && SplashOpenAds.isAdAvailable() && !SplashOpenAds.isPaused) {
            SplashOpenAds.loadAndShowAd(AdHelper.splashAppOpenAdUnitId,SplashActivity.instance);
        }
    }
}
