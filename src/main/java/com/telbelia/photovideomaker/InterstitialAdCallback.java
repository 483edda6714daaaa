/*
 * Reacts to full-screen events of a Google Mobile Ads interstitial by logging each event to the
 * app's analytics and to Yandex Metrica, then updating static state shared with
 * InterstitialAdManager, AppOpenAds and AnalyticsHelper. Showing sets AppOpenAds.isShowingAd, and
 * dismissal clears it. A failure to show drops the cached ad and marks a load as pending.
 */
package com.telbelia.photovideomaker;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;
import com.yandex.metrica.YandexMetrica;

public class InterstitialAdCallback extends FullScreenContentCallback {
        /**
         * Kept so that a shown ad can start the next load with this listener's activity.
         */
        public final InterstitialAdManager.AdLoadListener listener;

        public InterstitialAdCallback(InterstitialAdManager.AdLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            MyApplication.analytics.logEvent("EXTRA_GInter_onAdDismissed", new Bundle());
            YandexMetrica.reportEvent("EXTRA_GInter_onAdDismissed");
            AppOpenAds.isShowingAd = false;
            AnalyticsHelper.onInterstitialDismissed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            MyApplication.analytics.logEvent("EXTRA_GInter_onAdFailedToShow", new Bundle());
            YandexMetrica.reportEvent("EXTRA_GInter_onAdFailedToShow");
            // The failed ad is discarded rather than retried, and loadPending records that a fresh
            // load is still needed.
            InterstitialAdManager.interstitialAd = null;
            InterstitialAdManager.loadPending = true;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            MyApplication.analytics.logEvent("EXTRA_GInter_onAdShowed", new Bundle());
            YandexMetrica.reportEvent("EXTRA_GInter_onAdShowed");
            AnalyticsHelper.interstitialShowing = true;
            AnalyticsHelper.interstitialShowCount++;
            AppOpenAds.isShowingAd = true;
            // Preload the next interstitial while this one is on screen
            InterstitialAdManager.loadInterstitial(listener.activity);
        }
    }
