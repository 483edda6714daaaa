/*
 * Loads and shows an AdMob interstitial, logging each step to the app's analytics and to
 * YandexMetrica. showInterstitialAd first checks AdClickCounter, shows the shared loading dialog,
 * then loads with the caller's ad unit. A successful load shows the ad and attaches
 * InterstitialShowCallback. The first failure reloads once with AdHelper.interstitialAdUnitId
 * through InterstitialHelperLoadCallback. The static fields are shared by every call,
 * AppOpenAds.isShowingAd is raised while an interstitial is in progress, and loadingDialog is
 * never assigned in this class.
 */
package com.telbelia.photovideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;
import com.telbelia.photovideomaker.adsCls.SplashOpenAds;
import com.yandex.metrica.YandexMetrica;

public class InterstitialAdHelper {
  /**
   * Shared loading dialog; this class only shows and dismisses it.
   */
  public static Dialog loadingDialog;
  /**
   * Holds the last loaded ad, and is set to null when a load fails.
   */
  public static InterstitialAd interstitialAd = null;
  /**
   * Static, so the single fallback load is counted across all calls, not per call.
   */
  public static boolean hasRetried;

  public static void showInterstitialAd(
      @NonNull final Activity activity,
      @NonNull final String interstitialAdId,
      final String interstitialAdTag,
      final BottomSheetDialog dialog) {
    // Raised before the gate check. The gate's return, the threshold-zero branch and a
    // load finishing while an activity is paused lower it again.
    AppOpenAds.isShowingAd = true;

    // Gate on the click counter. Example: threshold 3 and clickCount 3 log "return" and exit with
    // no load; threshold 0 and clickCount 0 set clickCount to 2 and go on to the load; unequal
    // values skip straight to the load.
    if (AdClickCounter.threshold == AdClickCounter.clickCount) {
      MyApplication.analytics.logEvent("return", new Bundle());
      if (AdClickCounter.threshold != 0) {
        AppOpenAds.isShowingAd = false;
        return;
      }
      if (AdClickCounter.clickCount == 0) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
        AppOpenAds.isShowingAd = false;
        AdClickCounter.clickCount = 2;
        YandexMetrica.reportEvent("G_inter_return init");
      } else {
        return;
      }
    }
    if (loadingDialog != null) {
      if (!loadingDialog.isShowing()) {
        loadingDialog.show();
      }
    } else {
      loadingDialog.show();
    }
    MyApplication.analytics.logEvent("G_inter_init", new Bundle());
    YandexMetrica.reportEvent("G_inter_init");

    Bundle extras = new Bundle();
    // The content rating comes from AdHelper.maxAdContentRating and reaches AdMob as a network extra.
    extras.putString("max_ad_content_rating", AdHelper.maxAdContentRating);

    AdRequest adRequest =
        new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

    InterstitialAd.load(
        activity,
            interstitialAdId,
        adRequest,
        new InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(@NonNull InterstitialAd ad) {
            MyApplication.analytics.logEvent("G_inter_onAdLoaded", new Bundle());
            YandexMetrica.reportEvent("G_inter_onAdLoaded");

            // Stored before the paused check, so the ad stays reachable through the static field
            // in both branches.
            interstitialAd = ad;
            // While paused, a loaded ad is kept in interstitialAd but not shown, and the dialog
            // is still dismissed.
            if (!MyApplication.isActivityPaused) {
              if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
              }
              // Showing also needs the whole process to be at least STARTED; otherwise the dialog
              // is gone but the ad stays unshown and isShowingAd stays raised.
              Lifecycle.State currentState =
                  ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
              if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
                ad.show(activity);

              }
            } else {
              AppOpenAds.isShowingAd = false;
              if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
              }
            }
            // The caller's bottom sheet reaches InterstitialShowCallback here; the callback is
            // attached after show() is called, on both branches.
            interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(dialog));
          }

          @Override
          public void onAdFailedToLoad(LoadAdError loadAdError) {
            loadAdError.getMessage();
            MyApplication.analytics.logEvent("G_inter_onAdFailed", new Bundle());
            YandexMetrica.reportEvent("G_inter_onAdFailed" + loadAdError.getCode());
            interstitialAd = null;

            // Only the first failure triggers a fallback load, because this class never clears
            // hasRetried. A later failure dismisses the dialog and lowers the flag instead.
            if (!hasRetried) {
              hasRetried = true;

              // Retry once with the fallback ad unit, without showing the loading dialog
              AppOpenAds.isShowingAd = true;
              // Same counter gate as the first attempt, except a match with nonzero values returns
              // here with isShowingAd still raised and the loading dialog left as it is.
              if (AdClickCounter.threshold == AdClickCounter.clickCount) {
                MyApplication.analytics.logEvent("return", new Bundle());
                if (AdClickCounter.threshold != 0 || AdClickCounter.clickCount != 0) {
                  return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                  loadingDialog.dismiss();
                }
                AppOpenAds.isShowingAd = false;
                AdClickCounter.clickCount = 2;
                YandexMetrica.reportEvent("Ex_G_inter_return init");
              }
              MyApplication.analytics.logEvent("Ex_G_inter_init", new Bundle());
              YandexMetrica.reportEvent("Ex_G_inter_init");

              Bundle retryExtras = new Bundle();
              retryExtras.putString("max_ad_content_rating", AdHelper.maxAdContentRating);

              // The fallback loads AdHelper.interstitialAdUnitId instead of the caller's id, and
              // its result goes to InterstitialHelperLoadCallback.
              InterstitialAd.load(
                  activity,
                  AdHelper.interstitialAdUnitId,
                  new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, retryExtras).build(),
                  new InterstitialHelperLoadCallback(activity, dialog, interstitialAdTag));
            } else {
              AppOpenAds.isShowingAd = false;
              if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
              }
            }
          }
        });
  }

  /**
   * Clears the stored splash ad, raises isShowingAd and shows the given bottom sheet unless it is
   * null or already showing; nothing here lowers the flag.
   */
  public static void showDialogAndResetSplash(BottomSheetDialog dialog) {
    SplashOpenAds.splashAd = null;

    AppOpenAds.isShowingAd = true;

    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }
  }
}
