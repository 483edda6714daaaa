/*
 * Loads and shows a Facebook interstitial through one static ad reference shared by both methods.
 * loadInterstitial has to run first to create the ad and attach a listener. That listener counts
 * shows, sets the app-open flag and sends events to both analytics services. showInterstitial
 * displays the ad only when it is loaded, still valid and allowed; otherwise it hands off to the
 * fallback in AnalyticsHelper. Both methods return early once the show count equals the limit.
 */
package com.telbelia.photovideomaker;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;
import com.yandex.metrica.YandexMetrica;

import java.util.Objects;

public class FacebookInterstitial {
    /**
     * Stays null until the first load, and is set back to null when the ad is dismissed.
     */
    public static InterstitialAd interstitialAd;

    public static void showInterstitial(Activity activity) {
        // The comparison is equality: with a limit of 3, the third show makes the counter 3 and
        // every later call returns here.
        if (AnalyticsHelper.interstitialShows == AnalyticsHelper.interstitialLimit) {
            MyApplication.analytics.logEvent("Facebook_inter_return", new Bundle());
            YandexMetrica.reportEvent("Facebook_inter_return");
            return;
        }
        // The attempt is counted before availability is checked, so attempts that end in the
        // fallback are counted too.
        AnalyticsHelper.attemptCount++;
        Objects.toString(interstitialAd);
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // A loaded ad can still have expired, so this check goes to the fallback instead of
            // showing it.
            if (interstitialAd.isAdInvalidated()) {
                AnalyticsHelper.showFallback(activity, "FBOnError");
            } else if (AnalyticsHelper.isAllowedFor("CreationActivity")) {
                interstitialAd.show();
            }
        } else {
            AnalyticsHelper.showFallback(activity, "FBOnError");
        }
    }

    public static void loadInterstitial(Activity activity) {
        MyApplication.analytics.logEvent("Facebook_inter_init", new Bundle());
        YandexMetrica.reportEvent("Facebook_inter_init");
        // The cap is checked before a new ad object is made, so no further loads happen once the
        // limit is reached.
        if (AnalyticsHelper.interstitialShows == AnalyticsHelper.interstitialLimit) {
            MyApplication.analytics.logEvent("Facebook_inter_return", new Bundle());
            YandexMetrica.reportEvent("Facebook_inter_return");
            return;
        }

        // Every call replaces the shared reference; an earlier ad that was still loading is no
        // longer reachable from showInterstitial.
        interstitialAd = new InterstitialAd(activity, AdHelper.facebookInterPlacementId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                AnalyticsHelper.interstitialShown = true;
                // This is the counter that both cap checks compare with the limit.
                AnalyticsHelper.interstitialShows++;
                // The flag stays true until dismissal clears it, so other ad code can tell an
                // interstitial is on screen.
                AppOpenAds.isShowingAd = true;
                MyApplication.analytics.logEvent("Facebook_inter_TOtal_show", new Bundle());
                YandexMetrica.reportEvent("Facebook_inter_TOtal_show");
                YandexMetrica.reportEvent("Facebook_inter_show");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                AppOpenAds.isShowingAd = false;
                MyApplication.analytics.logEvent("Facebook_inter_onAdDismissed", new Bundle());
                YandexMetrica.reportEvent("Facebook_inter_onAdDismissed");
                AnalyticsHelper.onInterstitialClosed();
                // Clearing the reference means showInterstitial takes the fallback until
                // loadInterstitial runs again.
                interstitialAd = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                adError.getErrorMessage();
                MyApplication.analytics.logEvent("Facebook_inter_onAdFailed", new Bundle());
                // The error message is appended to the event name, so each distinct error becomes
                // its own event.
                YandexMetrica.reportEvent("Facebook_inter_onAdFailed" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                MyApplication.analytics.logEvent("Facebook_inter_onAdLoaded", new Bundle());
                YandexMetrica.reportEvent("Facebook_inter_onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                MyApplication.analytics.logEvent("Facebook_inter_onAdClicked", new Bundle());
                YandexMetrica.reportEvent("Facebook_inter_onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                MyApplication.analytics.logEvent("Facebook_inter_onLoggingImpression", new Bundle());
                YandexMetrica.reportEvent("Facebook_inter_onLoggingImpression");
            }
        };
        // Loading is asynchronous; the listener above fires as the load finishes or fails.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

}
