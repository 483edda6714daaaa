/*
 * Shows a separate app-open ad on the splash screen and then moves the user on from it. All ad
 * state is static, so loadAndShowAd and launchNextScreen work without an instance. The constructor
 * registers the object for activity callbacks and for process ON_START, and ON_START calls
 * loadAndShowAd with the splash ad unit and the splash activity. A call with no fresh ad only
 * sends a request through SplashAdLoadCallback, and a later call with a fresh ad shows it.
 * launchNextScreen picks the main or the permission screen based on storage permission status.
 */
package com.telbelia.photovideomaker.adsCls;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.telbelia.photovideomaker.AdHelper;
import com.telbelia.photovideomaker.AdLifecycleComponent;
import com.telbelia.photovideomaker.MyApplication;
import com.telbelia.photovideomaker.PermissionChecker;
import com.telbelia.photovideomaker.SplashAdLoadCallback;
import com.telbelia.photovideomaker.SplashFullScreenCallback;
import com.telbelia.photovideomaker.activity.MainActivity;
import com.telbelia.photovideomaker.activity.PermissionActivity;
import com.telbelia.photovideomaker.activity.SplashActivity;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;
import java.util.Objects;

public class SplashOpenAds implements Application.ActivityLifecycleCallbacks, AdLifecycleComponent {

    /**
     * Reassigned by the constructor, on each activity creation and on each foreground return,
     * always to the object receiving the call.
     */
    public static SplashOpenAds instance;
    public static MyApplication application;
    public static AppOpenAd splashAd;
    public static boolean isAdShowing = false;
    public static long lastLoadTime = 0;
    /**
     * While true, loadAndShowAd sends no new request.
     */
    public static boolean isLoadingAd = false;
    public Handler handler = null;
    public Runnable pendingRunnable;

    /**
     * Either this flag or isSkipped makes loadAndShowAd return before loading or showing anything.
     */
    public static boolean isDisabled = false;
    public static boolean isSkipped = false;
    public static boolean isLaunched = false;
    public static boolean isPaused = false;

    public SplashOpenAds(MyApplication myApplication, Activity activity) {
        instance = this;
        application = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        YandexMetrica.reportEvent("SplashOpenAds_Call");
    }

    public static boolean isAdAvailable() {
        // Uses the same four-hour limit as the other app-open ad: 4 × 3600 × 1000 = 14,400,000 ms
        // since lastLoadTime.
        return splashAd != null && new java.util.Date().getTime() - lastLoadTime < ((long) 4 * 3600 * 1000);
    }

    public static void launchNextScreen() {
        Activity activity = SplashActivity.instance;
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

        // Starts as true, so when there is no splash activity the permission check is skipped and
        // the main screen is chosen.
        boolean allGranted = true;
        if (activity != null) {
            for (int i = 0; i < 2; i++) {
                // Stops at the first of the two storage permissions that is not granted; one
                // denial is enough to send the user to the permission screen.
                if (PermissionChecker.checkPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }

        if (allGranted) {
            SplashActivity.instance.startActivity(new Intent(SplashActivity.instance, MainActivity.class));
            // The splash activity is finished 300 ms after the next screen is started, using a
            // handler on the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.instance.finish();
                }
            }, 300L);
            return;
        }
        SplashActivity.instance.startActivity(new Intent(SplashActivity.instance, PermissionActivity.class));
        new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.instance.finish();
                }
            }, 300L);
    }

    public static void loadAndShowAd(String adUnitId, Activity activity) {
        isAdAvailable();

        if (!AdHelper.isNetworkAvailable(activity)) {
            return;
        }
        if (isDisabled) {
            return;
        }
        if (isSkipped) {
            return;
        }
        // With no fresh ad cached, this call only starts a request and returns; the ad is shown on
        // a later call.
        if (!isAdAvailable()) {
            // Skips a second request while an earlier one is still loading.
            if (!isLoadingAd && !isAdAvailable()) {
                isLoadingAd = true;

                Bundle bundle = new Bundle();
                bundle.putString("max_ad_content_rating", AdHelper.maxAdContentRating);
                AdRequest request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                        .build();

                AppOpenAd.load(application, adUnitId, request, 1, new SplashAdLoadCallback());
                return;
            }
            return;
        }

        // The callback is attached before show so it is in place for the ad's full-screen events.
        splashAd.setFullScreenContentCallback(new SplashFullScreenCallback());
        // Splash animations are stopped so they don't keep running behind the ad.
        Animation animation = SplashActivity.zoomInAnimation;
        if (animation != null) {
            animation.cancel();
        }
        LottieAnimationView lottieView = SplashActivity.lottieView;
        if (lottieView != null) {
            lottieView.pauseAnimation();
            SplashActivity.lottieView.clearAnimation();
        }
        // Shows the ad only while the process is at least started.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            splashAd.show(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        instance = this;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isPaused = false;

        YandexMetrica.reportEvent("SplashOpenAds_Resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Objects.toString(pendingRunnable);
        isPaused = true;
        Objects.toString(handler);

        // Drops any pending delayed task so it doesn't run while the app is paused.
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }

        YandexMetrica.reportEvent("SplashOpenAds_Paused");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        instance = this;
        // No load or show is started while an ad is marked as on screen.
        if (!isAdShowing) {
            loadAndShowAd(AdHelper.splashAppOpenAdUnitId, SplashActivity.instance);
        }

        YandexMetrica.reportEvent("SplashOpenAds_onMoveToForeground");
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
