package com.telbelia.photovideomaker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.YandexMetrica;

/**
 * Event logging and the pacing of interstitial ads: the remote config sets how many may show
 * (maxInterAdsShow) and how many requests lie between two (gapBetweenInters).
 */
public class AnalyticsHelper {
    public static int maxInterAdsShow = 4;
    public static int gapBetweenInters = 2;
    public static int countDownTimer;
    public static boolean firstTime;
    public static int retryCount, flushIntervalMillis, sessionLimit, eventCount, errorCount;
    public static boolean debugEnabled, trackingEnabled;
    public static int interstitialShows, interstitialLimit = maxInterAdsShow, attemptCount;
    public static boolean interstitialShown, interstitialShowing, isFirstAdRequest;
    public static int interstitialShowCount, requestCount;

    public static void logEvent(Context context, String event) {
        MyApplication.analytics.logEvent(event, new Bundle());
        YandexMetrica.reportEvent(event);
    }

    public static void logScreenEvent(Activity activity, String event) {
        logEvent(activity, event);
    }

    /** Preloads the interstitial that later screens show. */
    public static void initAds(Activity activity) {
        if (canLoadAds(activity)) {
            InterstitialAdManager.loadInterstitial(activity);
        }
    }

    public static void trackActivity(Activity activity) {
        initAds(activity);
    }

    public static void showInterstitialAd(Activity activity) {
        InterstitialAdManager.showInterstitial(activity);
    }

    /** After the first, a request shows only every gapBetweenInters requests, up to maxInterAdsShow. */
    public static boolean shouldShowInterstitial(String tag) {
        return interstitialShowCount < maxInterAdsShow && requestCount % Math.max(1, gapBetweenInters) == 0;
    }

    public static boolean isAllowedFor(String tag) {
        return interstitialShows < maxInterAdsShow && attemptCount % Math.max(1, gapBetweenInters) == 0;
    }

    /** The Facebook interstitial is missing or spent: the Google one shows instead. */
    public static void showFallback(Activity activity, String tag) {
        logEvent(activity, tag);
        showInterstitialAd(activity);
    }

    public static boolean canLoadAds(Activity activity) {
        return AdHelper.isNetworkAvailable(activity);
    }

    public static void onInterstitialDismissed() {
        interstitialShowing = false;
    }

    public static void onInterstitialClosed() {
        interstitialShown = false;
    }
}
