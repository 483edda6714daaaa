/*
 * Applies a remote JSON ad configuration to static fields of AdHelper and AnalyticsHelper, then
 * continues the splash flow. All state is static and shared, and activity must be set before
 * parseAdConfig, showUpdateDialog or startSplashAds run, because each uses it as the context for
 * preferences, dialogs or ads. For each element of the "data" array, parseAdConfig applies every
 * recognised key and saves most ad unit ids through AdHelper.putPrefString. It then records the
 * first load, may show the update dialog, logs a success event to both analytics services, starts
 * the splash ad, and may show an interstitial. startSplashAds also cancels the pending splash
 * timeout, so once parsing succeeds the timeout path no longer fires.
 */
package com.telbelia.photovideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.telbelia.photovideomaker.adsCls.SplashOpenAds;
import com.yandex.metrica.YandexMetrica;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and no instance state.
 */
public class AdConfigManager {
    /**
     * Splash timeout callback posted on splashHandler; startSplashAds removes it once splash ads
     * are started.
     */
    public static Runnable timeoutRunnable = null;
    /**
     * Starts true and is cleared only by startSplashAds, and only when a timeout callback was
     * present to cancel.
     */
    public static boolean splashPending = true;
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that first loads
     * this class, so that thread must have one.
     */
    public static final Handler splashHandler = new Handler();
    /**
     * Created on the first showUpdateDialog call and reused after that.
     */
    public static Dialog updateDialog = null;
    public static String logTag = AdConfigManager.class.getName();
    public static boolean dialogShown = false;
    public static AdConfigData adConfigData = null;
    /**
     * Appended to the analytics event name in parseAdConfig; for example, 2 gives
     * "AllAdsKeysGet_successTime2".
     */
    public static int fetchCount = 0;

    /**
     * Context for preferences, ad loading and the update dialog; parseAdConfig also checks
     * isFinishing on it, so it must not be null.
     */
    public static Activity activity = null;

    /**
     * Builds the splash ad only when SplashOpenAds.splashAd is null, so repeated calls do not
     * create a second one.
     */
    public static void startSplashAds() {
        if (SplashOpenAds.splashAd == null) {
            new SplashOpenAds(MyApplication.instance, activity);
        }
        // splashHandler is final and never null, so only a missing timeout callback skips this
        // block; in that case splashPending keeps its value.
        if (splashHandler != null && timeoutRunnable != null) {
            splashPending = false;
            // Removing the callback stops the timeout from firing after ads have started.
            splashHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Expects {"data":[{"config":[{"key":..,"value":..}]}]}. A JSONException, or a non-numeric
     * value for an integer key, stops parsing, but entries already applied stay applied.
     */
    public static void parseAdConfig(String jsonString) {
        // A missing "data", "config", "key" or "value" makes the getJSONArray, getJSONObject or
        // getString call throw a JSONException.
        try {
            JSONArray dataArray = new JSONObject(jsonString).getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONArray configArray = dataArray.getJSONObject(i).getJSONArray("config");
                for (int j = 0; j < configArray.length(); j++) {
                    JSONObject jObj = configArray.getJSONObject(j);
                    String adsKey = jObj.getString("key");
                    String adsValue = jObj.getString("value");
                    // Keys are compared exactly and case-sensitively, and a key that matches no
                    // branch is skipped.
                    if (adsKey.equals("google_appopen")) {
                        if (adsValue != null) {
                            String appOpenId = jObj.getString("value");
                            // The saved preference is written only when the id differs from the
                            // one in memory, so an unchanged config causes no preference writes.
                            if (!AdHelper.appOpenAdUnitId.equals(appOpenId)) {
                                AdHelper.appOpenAdUnitId = appOpenId;
                                // The preference name differs from the JSON key, and other
                                // preference readers must use "GoogleAppOpenAds".
                                AdHelper.instance.putPrefString(activity, "GoogleAppOpenAds", appOpenId);
                            }
                        }
                    } else if (adsKey.equals("google_appopen_extra")) {
                        if (adsValue != null) {
                            String appOpenExtraId = jObj.getString("value");
                            if (!AdHelper.appOpenAdUnitIdExtra.equals(appOpenExtraId)) {
                                AdHelper.appOpenAdUnitIdExtra = appOpenExtraId;
                                AdHelper.instance.putPrefString(activity, "GoogleAppOpenAdsExtra", appOpenExtraId);
                            }
                        }
                    } else if (adsKey.equals("SPLASH_APPOPENADS")) {
                        if (adsValue != null) {
                            String splashAppOpenId = "" + jObj.getString("value");
                            if (!splashAppOpenId.equals(AdHelper.splashAppOpenAdUnitId)) {
                                AdHelper.splashAppOpenAdUnitId = splashAppOpenId;
                                AdHelper.instance.putPrefString(activity, "GoogleSplashAppOpenAds", splashAppOpenId);
                            }
                        }
                    } else if (adsKey.equals("google_appopensplash_extra")) {
                        if (adsValue != null) {
                            String splashAppOpenExtraId = "" + jObj.getString("value");
                            if (!splashAppOpenExtraId.equals(AdHelper.splashAppOpenAdUnitIdExtra)) {
                                AdHelper.splashAppOpenAdUnitIdExtra = splashAppOpenExtraId;
                                // This preference name is the JSON key itself, unlike the other ad
                                // unit ids, which use separate preference names.
                                AdHelper.instance.putPrefString(activity, "google_appopensplash_extra", splashAppOpenExtraId);
                            }
                        }
                    } else if (adsKey.equals("google_interstitial")) {
                        if (adsValue != null) {
                            String interstitialId = jObj.getString("value");
                            if (!interstitialId.equals(AdHelper.interstitialAdUnitId)) {
                                AdHelper.interstitialAdUnitId = interstitialId;
                                AdHelper.instance.putPrefString(activity, "GoogleInterstitialAds", interstitialId);
                            }
                        }
                    } else if (adsKey.equals("google_interstitial_extra")) {
                        if (adsValue != null) {
                            String interstitialExtraId = jObj.getString("value");
                            if (!interstitialExtraId.equals(AdHelper.interstitialAdUnitIdExtra)) {
                                AdHelper.interstitialAdUnitIdExtra = interstitialExtraId;
                                AdHelper.instance.putPrefString(activity, "GoogleInterstitialAdsExtra", interstitialExtraId);
                            }
                        }
                    } else if (adsKey.equals("google_banner")) {
                        if (adsValue != null) {
                            String bannerId = jObj.getString("value");
                            if (!bannerId.equals(AdHelper.bannerAdUnitId)) {
                                AdHelper.bannerAdUnitId = bannerId;
                                AdHelper.instance.putPrefString(activity, "GoogleBannerAds", bannerId);
                            }
                        }
                    } else if (adsKey.equals("google_banner_extra")) {
                        if (adsValue != null) {
                            String bannerExtraId = jObj.getString("value");
                            if (!bannerExtraId.equals(AdHelper.bannerAdUnitIdExtra)) {
                                AdHelper.bannerAdUnitIdExtra = bannerExtraId;
                                AdHelper.instance.putPrefString(activity, "GoogleBannerAdsExtra", bannerExtraId);
                            }
                        }
                    } else if (adsKey.equals("google_native")) {
                        if (adsValue != null) {
                            String nativeId = jObj.getString("value");
                            if (!nativeId.equals(AdHelper.nativeAdUnitId)) {
                                AdHelper.nativeAdUnitId = nativeId;
                                AdHelper.instance.putPrefString(activity, "GoogleNativeAds", nativeId);
                            }
                        }
                    } else if (adsKey.equals("google_native_extra")) {
                        if (adsValue != null) {
                            String nativeExtraId = jObj.getString("value");
                            if (!nativeExtraId.equals(AdHelper.nativeAdUnitIdExtra)) {
                                AdHelper.nativeAdUnitIdExtra = nativeExtraId;
                                AdHelper.instance.putPrefString(activity, "GoogleNativeAdsExtra", nativeExtraId);
                            }
                        }
                    } else if (adsKey.equals("google_native_banner")) {
                        if (adsValue != null) {
                            String nativeBannerId = jObj.getString("value");
                            if (!nativeBannerId.equals(AdHelper.nativeBannerAdUnitId)) {
                                AdHelper.nativeBannerAdUnitId = nativeBannerId;
                                AdHelper.instance.putPrefString(activity, "GoogleNativeBannerAds", nativeBannerId);
                            }
                        }
                    } else if (adsKey.equals("google_native_banner_extra")) {
                        if (adsValue != null) {
                            String nativeBannerExtraId = jObj.getString("value");
                            if (!nativeBannerExtraId.equals(AdHelper.nativeBannerAdUnitIdExtra)) {
                                AdHelper.nativeBannerAdUnitIdExtra = nativeBannerExtraId;
                                AdHelper.instance.putPrefString(activity, "GoogleNativeBannerAdsExtra", nativeBannerExtraId);
                            }
                        }
                    } else if (adsKey.equals("FB_Native")) {
                        if (adsValue != null) {
                            String fbNativeId = jObj.getString("value");
                            if (!fbNativeId.equals(AdHelper.facebookNativePlacementId)) {
                                AdHelper.facebookNativePlacementId = fbNativeId;
                                AdHelper.instance.putPrefString(activity, "FB_Native", fbNativeId);
                            }
                        }
                    } else if (adsKey.equals("FB_Native_Banner")) {
                        if (adsValue != null) {
                            String fbNativeBannerId = jObj.getString("value");
                            if (!fbNativeBannerId.equals(AdHelper.facebookNativeBannerPlacementId)) {
                                AdHelper.facebookNativeBannerPlacementId = fbNativeBannerId;
                                AdHelper.instance.putPrefString(activity, "FB_Native_Banner", fbNativeBannerId);
                            }
                        }
                    } else if (adsKey.equals("FB_Inter")) {
                        if (adsValue != null) {
                            String fbInterId = jObj.getString("value");
                            if (!fbInterId.equals(AdHelper.facebookInterPlacementId)) {
                                AdHelper.facebookInterPlacementId = fbInterId;
                                AdHelper.instance.putPrefString(activity, "FB_Inter", fbInterId);
                            }
                        }
                    } else if (adsKey.equals("FB_banner")) {
                        if (adsValue != null) {
                            String fbBannerId = jObj.getString("value");
                            if (!fbBannerId.equals(AdHelper.facebookBannerPlacementId)) {
                                AdHelper.facebookBannerPlacementId = fbBannerId;
                                AdHelper.instance.putPrefString(activity, "FB_banner", fbBannerId);
                            }
                        }
                    } else if (adsKey.equals("ginter_max_inter_ads_show")) {
                        if (adsValue != null) {
                            // parseInt accepts an optional sign and decimal digits only; "3" gives
                            // 3, while "3.5" or " 3" throws.
                            int maxInterAdsShow = Integer.parseInt(jObj.getString("value"));
                            if (maxInterAdsShow != AnalyticsHelper.maxInterAdsShow) {
                                AnalyticsHelper.maxInterAdsShow = maxInterAdsShow;
                            }
                        }
                    } else if (adsKey.equals("ginter_gapbetweentwointer")) {
                        if (adsValue != null) {
                            int gapBetweenInters = Integer.parseInt(jObj.getString("value"));
                            if (gapBetweenInters != AnalyticsHelper.gapBetweenInters) {
                                AnalyticsHelper.gapBetweenInters = gapBetweenInters;
                            }
                        }
                    } else if (adsKey.equals("ginter_CountDownTimer")) {
                        if (adsValue != null) {
                            int countDownTimer = Integer.parseInt(jObj.getString("value"));
                            if (countDownTimer != AnalyticsHelper.countDownTimer) {
                                AnalyticsHelper.countDownTimer = countDownTimer;
                            }
                        }
                    } else if (adsKey.equals("firsttime")) {
                        if (adsValue != null) {
                            // parseBoolean returns true only for "true" in any letter case; "yes"
                            // or "1" quietly gives false.
                            AnalyticsHelper.firstTime = Boolean.parseBoolean(jObj.getString("value"));
                        }
                    } else if (adsKey.equals("online_splash_appopen")) {
                        if (adsValue != null) {
                            String onlineSplashAppOpen = jObj.getString("value");
                            AdHelper.onlineSplashAppOpen = onlineSplashAppOpen;
                            AdHelper.instance.putPrefString(activity, "online_splash_appopen", onlineSplashAppOpen);
                        }
                    } else if (adsKey.equals("splash_appopen_show")) {
                        if (adsValue != null) {
                            String splashAppOpenShow = jObj.getString("value");
                            AdHelper.splashAppOpenShow = splashAppOpenShow;
                            AdHelper.instance.putPrefString(activity, "splash_appopen_show", splashAppOpenShow);
                        }
                    } else if (adsKey.equals("splash_inter_show")) {
                        if (adsValue != null) {
                            String splashInterShow = jObj.getString("value");
                            AdHelper.splashInterShow = splashInterShow;
                            AdHelper.instance.putPrefString(activity, "splash_inter_show", splashInterShow);
                        }
                    } else if (adsKey.equals("updatenow")) {
                        if (adsValue != null) {
                            AdHelper.updateNow = jObj.getString("value");
                        }
                    } else if (adsKey.equals("playstore_link")) {
                        if (adsValue != null) {
                            AdHelper.playStoreLink = jObj.getString("value");
                        }
                    } else if (adsKey.equals("max_ad_content_rating")) {
                        if (adsValue != null) {
                            AdHelper.maxAdContentRating = jObj.getString("value");
                        }
                    } else if (adsKey.equals("exit_inter_show")) {
                        if (adsValue != null) {
                            AdHelper.exitInterShow = jObj.getString("value");
                        }
                    } else if (adsKey.equals("splash_close_timer") && adsValue != null) {
                        AdHelper.splashCloseTimer = jObj.getString("value");
                    }
                }
                // This block is inside the outer loop, so it runs once for each "data" element;
                // two elements mean two analytics events, two startSplashAds calls and possibly
                // two interstitial attempts.
                AdHelper adHelper = AdHelper.instance;
                // Preferences are loaded lazily from activity the first time they are needed.
                if (adHelper.preferences == null) {
                    adHelper.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                }
                // After the first successful parse the flag is true, so later parses skip this
                // write.
                if (!adHelper.preferences.getBoolean("fristTime_AdsLoad", false)) {
                    AdHelper.instance.putPrefBoolean(activity, "fristTime_AdsLoad", true);
                }
                // The check is an exact, case-sensitive match on "yes", so "Yes" does not trigger
                // the update path.
                if (AdHelper.updateNow.equals("yes")) {
                    // The splash ad is disabled even when the dialog is not shown, for example
                    // because the activity is finishing or an ad is on screen.
                    SplashOpenAds.isDisabled = true;
                    if (!activity.isFinishing() && !AdHelper.adDisplaying && !SplashOpenAds.isAdShowing) {
                        showUpdateDialog();
                    }
                }
                // The same event name goes to both analytics services so their counts can be
                // compared.
                MyApplication.analytics.logEvent("AllAdsKeysGet_successTime" + fetchCount, new Bundle());
                YandexMetrica.reportEvent("AllAdsKeysGet_successTime" + fetchCount);
                // Runs after every key of this element has been applied, so the splash ad starts
                // with the ids just stored.
                startSplashAds();
                // matches treats "yes" as a regex that must cover the whole string, so it acts
                // like an exact equals here.
                if (AdHelper.splashInterShow.matches("yes")) {
                    AnalyticsHelper.showInterstitialAd(activity);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog once and then re-applies its layout and window settings on every call.
     */
    public static void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new Dialog(activity);
            // The fullscreen flag is set only when the dialog is created and is not re-applied on
            // later calls.
            updateDialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        // The content view is replaced on every call, so the button listener below must be
        // attached again each time.
        updateDialog.setContentView(R.layout.dialog_update);
        updateDialog.getWindow().setGravity(Gravity.CENTER);
        updateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Making it non-cancelable and ignoring outside touches means Back or a tap outside cannot
        // close it; only code can dismiss it.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.isShowing();
        // Showing only when it is not already visible stops repeated calls from showing it twice.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
        // findViewById has to follow setContentView so it finds the button in the current layout;
        // every call shares the single UpdateClickListener.instance.
        updateDialog.findViewById(R.id.btnUpdateApp).setOnClickListener(UpdateClickListener.instance);
    }
}
