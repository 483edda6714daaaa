/*
 * Keeps one app-open ad cached and shows it each time the whole app process returns to the
 * foreground. The constructor hooks the object into the per-activity callbacks, which track the
 * activity the ad is shown on. It also joins the process lifecycle, whose ON_START runs onStart.
 * onStart either shows the cached ad or calls loadAd, whose callback stores the ad together with
 * its load time. Most steps also log an event to Firebase and Yandex whenever Firebase analytics
 * has been set up.
 */
package com.telbelia.photovideomaker.adsCls;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbelia.photovideomaker.AdLifecycleComponent;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.AppOpenAdCallback;
import com.telbelia.photovideomaker.MyApplication;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;

public class AppOpenAds implements AdLifecycleComponent, Application.ActivityLifecycleCallbacks {
    /**
     * Replaced on every request loadAd sends, so it holds the callback of the latest request.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so the cached ad is shared by every instance, while loadTime stays per instance.
     */
    public static AppOpenAd loadedAd;
    public static boolean isShowingAd = false;
    /**
     * Set after the first failed load so that only one fallback request is made; onStart clears it
     * on each return to the foreground.
     */
    public static boolean retryPending = false;
    public long loadTime = 0;
    /**
     * Set on start and resume and cleared on destroy; onStart shows the ad on whatever this holds
     * at that moment.
     */
    public Activity currentActivity;
    public MyApplication application;

    public AppOpenAds(MyApplication myApplication) {
        this.application = myApplication;
        // Both registrations are needed: activity callbacks keep currentActivity up to date and
        // the process observer triggers onStart.
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        FirebaseAnalytics analytics = MyApplication.analytics;
        // Both analytics calls are skipped when Firebase analytics is null; the same guard is
        // repeated throughout the class.
        if (analytics != null) {
            analytics.logEvent("AppOpenAds_init", new Bundle());
            YandexMetrica.reportEvent("AppOpenAds_init");
        }
    }

    public boolean isAdAvailable() {
        // An ad counts as fresh for 4 × 3600 × 1000 = 14,400,000 ms, four hours after onAdLoaded;
        // an ad loaded at time T is rejected from T + 14,400,000 on.
        return loadedAd != null && new Date().getTime() - this.loadTime < 14400000;
    }

    public void loadAd(String adUnitId) {
        // Does nothing while a fresh ad is cached, so repeated calls don't request an ad that is
        // already held.
        if (!isAdAvailable()) {
            FirebaseAnalytics analytics = MyApplication.analytics;
            if (analytics != null) {
                analytics.logEvent("AppOpenAds_fetch_ad", new Bundle());
                YandexMetrica.reportEvent("AppOpenAds_fetch_ad");
            }

            this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // The first failure retries once with the extra ad unit id; if that request
                    // also fails, the flag is already true and no further request is made until
                    // onStart resets it.
                    if (!retryPending) {
                        retryPending = true;
                        loadAd(AdHelper.appOpenAdUnitIdExtra);
                    }

                    FirebaseAnalytics analytics = MyApplication.analytics;
                    if (analytics != null) {
                        analytics.logEvent("AppOpenAds__failed_load", new Bundle());
                        YandexMetrica.reportEvent("AppOpenAds__failed_load");
                    }
                }

                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    // The ad and its timestamp are stored together, and isAdAvailable measures
                    // freshness from this time.
                    loadedAd = appOpenAd;
                    loadTime = new Date().getTime();

                    FirebaseAnalytics analytics = MyApplication.analytics;
                    if (analytics != null) {
                        analytics.logEvent("AppOpenAds__ad_loaded", new Bundle());
                        YandexMetrica.reportEvent("AppOpenAds__ad_loaded");
                    }
                }
            };

            Bundle bundle = new Bundle();
            // The content rating limit goes to the AdMob adapter as a network extra on every
            // request.
            bundle.putString("max_ad_content_rating", AdHelper.maxAdContentRating);

            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
            AppOpenAd.load(this.application, adUnitId, request, 1, this.loadCallback);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
        // This flag lives on MyApplication; the resume and pause handlers here keep it in step
        // with the foreground activity.
        MyApplication.isActivityPaused = false;

        FirebaseAnalytics analytics = MyApplication.analytics;
        if (analytics != null) {
            analytics.logEvent("AppOpenAds_onActivityResumed", new Bundle());
            YandexMetrica.reportEvent("AppOpenAds_onActivityResumed");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MyApplication.isActivityPaused = true;

        FirebaseAnalytics analytics = MyApplication.analytics;
        if (analytics != null) {
            analytics.logEvent("AppOpenAds_onActivityPaused", new Bundle());
            YandexMetrica.reportEvent("AppOpenAds_onActivityPaused");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the one currently held.
        this.currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        isAdAvailable();
        // Resetting here gives each return to the foreground one fallback retry in loadAd.
        retryPending = false;
        // A new ad is requested with the primary unit id when nothing fresh is cached or when an
        // ad is already on screen; only otherwise is the cached ad shown.
        if (isShowingAd || !isAdAvailable()) {
            loadAd(AdHelper.appOpenAdUnitId);

            FirebaseAnalytics analytics = MyApplication.analytics;
            if (analytics != null) {
                analytics.logEvent("AppOpenAds_reload_ad", new Bundle());
                YandexMetrica.reportEvent("AppOpenAds_reload_ad");
            }
        } else {
            FirebaseAnalytics analytics = MyApplication.analytics;
            if (analytics != null) {
                analytics.logEvent("AppOpenAds_show_ad_if", new Bundle());
                YandexMetrica.reportEvent("AppOpenAds_show_ad_if");
            }

            AppOpenAdCallback appOpenAdCallback = new AppOpenAdCallback(this);
            // only show while the process is at least started
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                loadedAd.show(this.currentActivity);
            }
            // The full-screen callback is attached to the cached ad after the show call, whether
            // or not show ran.
            loadedAd.setFullScreenContentCallback(appOpenAdCallback);
        }
    }
}
