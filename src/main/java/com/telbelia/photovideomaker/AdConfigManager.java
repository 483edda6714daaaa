package com.telbelia.photovideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbelia.photovideomaker.adsCls.SplashOpenAds;
import com.yandex.metrica.YandexMetrica;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Global ad settings state. Every method reads the static activity for preferences and dialogs, so
 * it must point to a live Activity before parseAdConfig or showUpdateDialog runs.
 */
public class AdConfigManager {
    public static Runnable timeoutRunnable = null;
    public static boolean splashPending = true;
    /**
     * Created when the class loads with no Looper given, so it binds to the loading thread's
     * Looper. That thread must have one.
     */
    public static final Handler splashHandler = new Handler();
    public static Dialog updateDialog = null;
    public static String logTag = AdConfigManager.class.getName();
    public static boolean dialogShown = false;
    public static AdConfigData adConfigData = null;
    public static int fetchCount = 0;

    public static Activity activity = null;

    /**
     * Starts the splash ad only if none exists yet. A pending splash timeout is cancelled only
     * when timeoutRunnable has been set.
     */
    public static void startSplashAds() {
        if (SplashOpenAds.splashAd == null) {
            new SplashOpenAds(MyApplication.instance, activity);
        }
        if (splashHandler != null && timeoutRunnable != null) {
            splashPending = false;
            splashHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Expects {"data":[{"config":[{"key":..,"value":..}]}]}. A JSONException, or a non-numeric
     * value for an integer key, stops parsing, but entries already applied stay applied.
     */
    public static void parseAdConfig(String jsonString) {
        try {
            JSONArray each_version1 = new JSONObject(jsonString).getJSONArray("data");
            for (int i = 0; i < each_version1.length(); i++) {
                JSONArray config_version1 = each_version1.getJSONObject(i).getJSONArray("config");
                for (int j = 0; j < config_version1.length(); j++) {
                    JSONObject jObj = config_version1.getJSONObject(j);
                    String adsKey = jObj.getString("key");
                    String adsValue = jObj.getString("value");
                    if (adsKey.equals("google_appopen")) {
                        if (adsValue != null) {
                            String value = jObj.getString("value");
                            // Preferences are written only when the value changed, so a repeated
                            // fetch with the same config does no writes.
                            if (!AdHelper.openAppAdUnitIdOne.equals(value)) {
                                AdHelper.openAppAdUnitIdOne = value;
                                AdHelper.instance.putPrefString(activity, "GoogleAppOpenAds", value);
                            }
                        }
                    } else if (adsKey.equals("google_appopen_extra")) {
                        if (adsValue != null) {
                            String value2 = jObj.getString("value");
                            if (!AdHelper.openAppAdUnitIdAlt.equals(value2)) {
                                AdHelper.openAppAdUnitIdAlt = value2;
                                AdHelper.instance.putPrefString(activity, "GoogleAppOpenAdsExtra", value2);
                            }
                        }
                    } else if (adsKey.equals("SPLASH_APPOPENADS")) {
                        if (adsValue != null) {
                            String value3 = "" + jObj.getString("value");
                            if (!value3.equals(AdHelper.openAppAdUnitId)) {
                                AdHelper.openAppAdUnitId = value3;
                                AdHelper.instance.putPrefString(activity, "GoogleSplashAppOpenAds", value3);
                            }
                        }
                    } else if (adsKey.equals("google_appopensplash_extra")) {
                        if (adsValue != null) {
                            String value4 = "" + jObj.getString("value");
                            if (!value4.equals(AdHelper.openAppAdUnitIdTwo)) {
                                AdHelper.openAppAdUnitIdTwo = value4;
                                AdHelper.instance.putPrefString(activity, "google_appopensplash_extra", value4);
                            }
                        }
                    } else if (adsKey.equals("google_interstitial")) {
                        if (adsValue != null) {
                            String value5 = jObj.getString("value");
                            if (!value5.equals(AdHelper.interstitialAdUnitId)) {
                                AdHelper.interstitialAdUnitId = value5;
                                AdHelper.instance.putPrefString(activity, "GoogleInterstitialAds", value5);
                            }
                        }
                    } else if (adsKey.equals("google_interstitial_extra")) {
                        if (adsValue != null) {
                            String value6 = jObj.getString("value");
                            if (!value6.equals(AdHelper.interstitialAdUnitIdOne)) {
                                AdHelper.interstitialAdUnitIdOne = value6;
                                AdHelper.instance.putPrefString(activity, "GoogleInterstitialAdsExtra", value6);
                            }
                        }
                    } else if (adsKey.equals("google_banner")) {
                        if (adsValue != null) {
                            String value7 = jObj.getString("value");
                            if (!value7.equals(AdHelper.bannerAdUnitId)) {
                                AdHelper.bannerAdUnitId = value7;
                                AdHelper.instance.putPrefString(activity, "GoogleBannerAds", value7);
                            }
                        }
                    } else if (adsKey.equals("google_banner_extra")) {
                        if (adsValue != null) {
                            String value8 = jObj.getString("value");
                            if (!value8.equals(AdHelper.bannerAdUnitIdOne)) {
                                AdHelper.bannerAdUnitIdOne = value8;
                                AdHelper.instance.putPrefString(activity, "GoogleBannerAdsExtra", value8);
                            }
                        }
                    } else if (adsKey.equals("google_native")) {
                        if (adsValue != null) {
                            String value9 = jObj.getString("value");
                            if (!value9.equals(AdHelper.nativeAdUnitId)) {
                                AdHelper.nativeAdUnitId = value9;
                                AdHelper.instance.putPrefString(activity, "GoogleNativeAds", value9);
                            }
                        }
                    } else if (adsKey.equals("google_native_extra")) {
                        if (adsValue != null) {
                            String value10 = jObj.getString("value");
                            if (!value10.equals(AdHelper.nativeAdUnitIdOne)) {
                                AdHelper.nativeAdUnitIdOne = value10;
                                AdHelper.instance.putPrefString(activity, "GoogleNativeAdsExtra", value10);
                            }
                        }
                    } else if (adsKey.equals("google_native_banner")) {
                        if (adsValue != null) {
                            String value11 = jObj.getString("value");
                            if (!value11.equals(AdHelper.nativeAdUnitIdTwo)) {
                                AdHelper.nativeAdUnitIdTwo = value11;
                                AdHelper.instance.putPrefString(activity, "GoogleNativeBannerAds", value11);
                            }
                        }
                    } else if (adsKey.equals("google_native_banner_extra")) {
                        if (adsValue != null) {
                            String value12 = jObj.getString("value");
                            if (!value12.equals(AdHelper.nativeAdUnitIdThree)) {
                                AdHelper.nativeAdUnitIdThree = value12;
                                AdHelper.instance.putPrefString(activity, "GoogleNativeBannerAdsExtra", value12);
                            }
                        }
                    } else if (adsKey.equals("FB_Native")) {
                        if (adsValue != null) {
                            String value13 = jObj.getString("value");
                            if (!value13.equals(AdHelper.facebookPlacementIdThree)) {
                                AdHelper.facebookPlacementIdThree = value13;
                                AdHelper.instance.putPrefString(activity, "FB_Native", value13);
                            }
                        }
                    } else if (adsKey.equals("FB_Native_Banner")) {
                        if (adsValue != null) {
                            String value14 = jObj.getString("value");
                            if (!value14.equals(AdHelper.facebookPlacementIdFour)) {
                                AdHelper.facebookPlacementIdFour = value14;
                                AdHelper.instance.putPrefString(activity, "FB_Native_Banner", value14);
                            }
                        }
                    } else if (adsKey.equals("FB_Inter")) {
                        if (adsValue != null) {
                            String value15 = jObj.getString("value");
                            if (!value15.equals(AdHelper.facebookPlacementId)) {
                                AdHelper.facebookPlacementId = value15;
                                AdHelper.instance.putPrefString(activity, "FB_Inter", value15);
                            }
                        }
                    } else if (adsKey.equals("FB_banner")) {
                        if (adsValue != null) {
                            String value16 = jObj.getString("value");
                            if (!value16.equals(AdHelper.facebookPlacementIdTwo)) {
                                AdHelper.facebookPlacementIdTwo = value16;
                                AdHelper.instance.putPrefString(activity, "FB_banner", value16);
                            }
                        }
                    } else if (adsKey.equals("ginter_max_inter_ads_show")) {
                        if (adsValue != null) {
                            // The three integer settings update only the in-memory fields and are
                            // never persisted, unlike the ad unit ids.
                            int value17 = Integer.parseInt(jObj.getString("value"));
                            if (value17 != AnalyticsHelper.maxInterAdsShow) {
                                AnalyticsHelper.maxInterAdsShow = value17;
                            }
                        }
                    } else if (adsKey.equals("ginter_gapbetweentwointer")) {
                        if (adsValue != null) {
                            int value18 = Integer.parseInt(jObj.getString("value"));
                            if (value18 != AnalyticsHelper.gapBetweenInters) {
                                AnalyticsHelper.gapBetweenInters = value18;
                            }
                        }
                    } else if (adsKey.equals("ginter_CountDownTimer")) {
                        if (adsValue != null) {
                            int value19 = Integer.parseInt(jObj.getString("value"));
                            if (value19 != AnalyticsHelper.countDownTimer) {
                                AnalyticsHelper.countDownTimer = value19;
                            }
                        }
                    } else if (adsKey.equals("firsttime")) {
                        if (adsValue != null) {
                            // Any value other than a case-insensitive "true" parses to false.
                            AnalyticsHelper.firstTime = Boolean.parseBoolean(jObj.getString("value"));
                        }
                    } else if (adsKey.equals("online_splash_appopen")) {
                        if (adsValue != null) {
                            String adsLoadedValue = jObj.getString("value");
                            AdHelper.adsLoaded = adsLoadedValue;
                            AdHelper.instance.putPrefString(activity, "online_splash_appopen", adsLoadedValue);
                        }
                    } else if (adsKey.equals("splash_appopen_show")) {
                        if (adsValue != null) {
                            String adsClickedValue = jObj.getString("value");
                            AdHelper.adsEnabled = adsClickedValue;
                            AdHelper.instance.putPrefString(activity, "splash_appopen_show", adsClickedValue);
                        }
                    } else if (adsKey.equals("splash_inter_show")) {
                        if (adsValue != null) {
                            String adsClickedValue2 = jObj.getString("value");
                            AdHelper.adsClicked = adsClickedValue2;
                            AdHelper.instance.putPrefString(activity, "splash_inter_show", adsClickedValue2);
                        }
                    } else if (adsKey.equals("updatenow")) {
                        // The settings from here down are kept in memory only. After a restart
                        // they stay at their defaults until the next parse.
                        if (adsValue != null) {
                            AdHelper.adsRemoved = jObj.getString("value");
                        }
                    } else if (adsKey.equals("playstore_link")) {
                        if (adsValue != null) {
                            AdHelper.lastAdId = jObj.getString("value");
                        }
                    } else if (adsKey.equals("max_ad_content_rating")) {
                        if (adsValue != null) {
                            AdHelper.placementGroup = jObj.getString("value");
                        }
                    } else if (adsKey.equals("exit_inter_show")) {
                        if (adsValue != null) {
                            AdHelper.adsDisabled = jObj.getString("value");
                        }
                    } else if (adsKey.equals("splash_close_timer") && adsValue != null) {
                        AdHelper.adStatus = jObj.getString("value");
                    }
                }
                // Everything after the inner loop runs once per "data" element. With two elements,
                // the event is logged twice and startSplashAds and the interstitial run twice.
                // With an empty "data" array none of it runs, so the splash timeout is not
                // cancelled here.
                AdHelper preferences = AdHelper.instance;
                Activity currentActivity = activity;
                // Preferences are initialised lazily from the current activity the first time they
                // are needed.
                if (preferences.preferences == null) {
                    preferences.preferences = PreferenceManager.getDefaultSharedPreferences(currentActivity);
                }
                // This flag is written only once. The key must stay spelled exactly as it is,
                // because stored values are looked up by it.
                if (!preferences.preferences.getBoolean("fristTime_AdsLoad", false)) {
                    AdHelper.instance.putPrefBoolean(activity, "fristTime_AdsLoad", true);
                }
                // The comparison is case-sensitive, so only "yes" turns off splash ads and raises
                // the update dialog. The dialog is skipped while the activity is finishing or an
                // ad is on screen, so it does not cover a showing ad.
                if (AdHelper.adsRemoved.equals("yes")) {
                    SplashOpenAds.isDisabled = true;
                    if (!activity.isFinishing() && !AdHelper.adDisplaying && !SplashOpenAds.isAdShowing) {
                        showUpdateDialog();
                    }
                }
                FirebaseAnalytics analytics = MyApplication.analytics;
                // fetchCount is appended as-is, e.g. 2 gives "AllAdsKeysGet_successTime2". It is
                // not incremented here.
                String eventName = "AllAdsKeysGet_successTime" + fetchCount;
                Bundle bundle = new Bundle();
                analytics.logEvent(eventName, bundle);
                YandexMetrica.reportEvent("AllAdsKeysGet_successTime" + fetchCount);
                startSplashAds();
                // matches takes a regex, but "yes" has no metacharacters, so this is a
                // whole-string equality check.
                if (AdHelper.adsClicked.matches("yes")) {
                    AnalyticsHelper.showInterstitialAd(activity);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.getMessage();
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built once and reused, so it stays tied to whichever activity was current at
     * its first call.
     */
    public static void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new Dialog(activity);
            // Fullscreen system UI flag; it is applied only when the dialog is first created.
            updateDialog.getWindow().getDecorView().setSystemUiVisibility(4);
        }
        // setContentView runs on every call and replaces the views, which is why the button
        // listener is attached afterwards.
        updateDialog.setContentView(R.layout.dialog_update);
        // Centered, full width, wrap-content height, transparent background.
        updateDialog.getWindow().setGravity(17);
        updateDialog.getWindow().setLayout(-1, -2);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // With both flags off, neither back nor an outside tap closes the dialog.
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.isShowing();
        // Guards against showing the reused dialog a second time while it is already visible.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
        updateDialog.findViewById(R.id.btnUpdateApp).setOnClickListener(UpdateClickListener.instance);
    }
}
