/*
 * Loads and shows one AdMob interstitial held in static state, reporting each load start, failure
 * and success to Firebase Analytics and AppMetrica. A failed load clears the stored ad and sets
 * loadPending, so a later showInterstitial call retries the load. A successful load clears that
 * flag and attaches the full-screen callback.
 */
package com.telbelia.photovideomaker;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;
import com.yandex.metrica.YandexMetrica;

public class InterstitialAdManager {
    /**
     * Starts false as a static default, so the first load must come from a direct loadInterstitial
     * call.
     */
    public static boolean loadPending;
    public static InterstitialAd interstitialAd;

    /**
     * Keeps the requesting activity for the anonymous subclass that overrides the load callbacks.
     */
    public static class AdLoadListener extends InterstitialAdLoadCallback {
        public final Activity activity;

        public AdLoadListener(Activity activity) {
            this.activity = activity;
        }
    }

    public static void showInterstitial(Activity activity) {
        // A loaded ad is shown at once and the app-open ad flag is set while it is on screen.
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            AppOpenAds.isShowingAd = true;
        } else if (AnalyticsHelper.canLoadAds(activity)) {
            // With no ad, a reload starts only if ads are allowed and the last load failed.
            if (loadPending) {
                loadInterstitial(activity);
            }
        }
    }

    public static void loadInterstitial(Activity activity) {

        MyApplication.analytics.logEvent("EXTRA_GInter_init", new Bundle());
        YandexMetrica.reportEvent("EXTRA_GInter_init");
        Bundle extras = new Bundle();
        // The content rating is taken from AdHelper.maxAdContentRating and passed to AdMob as a
        // network extra.
        extras.putString("max_ad_content_rating", AdHelper.maxAdContentRating);
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        InterstitialAd.load(activity, AdHelper.interstitialAdUnitIdExtra, request, new AdLoadListener(activity) {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadAdError.getCode();


                // The error code becomes part of the event name, so code 3 logs
                // "EXTRA_GInter_onAdFailed_3".
                MyApplication.analytics.logEvent("EXTRA_GInter_onAdFailed_" + loadAdError.getCode(), new Bundle());
                YandexMetrica.reportEvent("EXTRA_GInter_onAdFailed_" + loadAdError.getCode());
                loadAdError.getMessage();

                // Allow the next show attempt to start a new load
                InterstitialAdManager.interstitialAd = null;
                loadPending = true;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedInterstitialAd) {
                loadPending = false;

                MyApplication.analytics.logEvent("EXTRA_GInter_onAdLoaded", new Bundle());
                YandexMetrica.reportEvent("EXTRA_GInter_onAdLoaded");

                interstitialAd = loadedInterstitialAd;
                // The callback receives this load listener.
                interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this));
            }
        });
    }
}
