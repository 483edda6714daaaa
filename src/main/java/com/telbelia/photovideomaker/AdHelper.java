/*
 * Keeps the app's ad settings in static fields, offers SharedPreferences and connectivity helpers,
 * and loads and shows a banner ad. The static block fills in the ad unit IDs, placement IDs and
 * "yes"/"no" switches before any instance exists. In the banner flow, showBannerAd attaches
 * bannerAdView if it exists; otherwise it calls loadBannerAd on the static instance, which must be
 * assigned beforehand. loadBannerAd builds the AdView and its listener, and onAdLoaded calls
 * showBannerAd again to attach the loaded view. The static flags bannerAdLoaded,
 * bannerAdRequested, bannerLoadPending and bannerAdRetried are shared by all instances and decide
 * whether a new request may start.
 */
package com.telbelia.photovideomaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.yandex.metrica.YandexMetrica;

public class AdHelper {

    public static AdHelper instance;
    public SharedPreferences preferences;

    /**
     * Like the other switches below, this holds "yes" or "no" as a string rather than a boolean;
     * the static block sets it to "no".
     */
    public static String splashCloseTimer;
    public static boolean adStatusFlag;
    public static boolean openAppAdLoaded, exitInterstitialRequested, nativeAdLoaded, imageSelectionBannerAdLoaded, adDisplaying;

    public Context context;

    /**
     * The constructor already sets preferences, so the null check only matters if the field was
     * cleared later; a missing key yields "" rather than null.
     */
    public String getPrefString(Context context, String key) {
        if(preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key,"");
    }

    /**
     * Returns false when the system service lookup throws or there is no active network, and true
     * while a connection is still being set up as well as when it is up.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static String bannerAdUnitIdExtra;
    public static boolean bannerAdUnitIdExtraFlag;
    public static String facebookInterPlacementId;
    public static boolean nativeBannerAdRequested;

    public static String facebookBannerPlacementId;
    public static boolean nativeBannerAdLoaded;

    public static String facebookNativePlacementId;
    public static boolean nativeBannerAdLoadPending;

    public static String facebookNativeBannerPlacementId;

    public static String nativeBannerAdUnitIdExtra;
    public static boolean exitNativeAdLoadPending;

    public static String maxAdContentRating;
    public static boolean bannerAdLoaded;
    public static NativeAd cachedExitNativeAd;
    public static String splashAppOpenAdUnitId;
    public static boolean exitNativeAdLoaded;
    public static String appOpenAdUnitId;
    public static boolean appOpenAdUnitIdFlag;
    public static String splashAppOpenAdUnitIdExtra;
    public static boolean splashAppOpenAdUnitIdExtraFlag;
    public static String appOpenAdUnitIdExtra;
    public static boolean imageSelectionBannerAdLoadPending;
    public static NativeAd cachedNativeBannerAd;
    public static String interstitialAdUnitId;
    public static boolean interstitialAdUnitIdFlag;
    public static String interstitialAdUnitIdExtra;
    public static boolean imageSelectionBannerAdRequested;
    public static String bannerAdUnitId;
    public static NativeAd nativeAd;
    public static String nativeAdUnitId;
    public static String exitInterShow;
    public static boolean bannerLoadPending;
    public static boolean nativeAdLoadPending;
    public static String nativeAdUnitIdExtra;
    public static boolean nativeAdUnitIdExtraFlag;
    public static String nativeBannerAdUnitId;
    public static boolean exitNativeAdRequested;
    public static String splashAppOpenShow;
    public static String playStoreLink;

    /**
     * The stored context is the one each new AdView is built with in loadBannerAd.
     */
    public AdHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    /**
     * Called by callers and again from onAdLoaded; the second call finds bannerAdView non-null and
     * attaches it to the layout given with the request.
     */
    public void showBannerAd(LinearLayout bannerLayout) {
        if (bannerAdView != null) {
            // A View can have only one parent, so addView would throw IllegalStateException if the
            // banner were still attached to a previous layout.
            if (bannerAdView.getParent() != null) {
                ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            }
            bannerLayout.removeAllViews();
            bannerLayout.addView(bannerAdView);
        } else {
            // Goes through the static instance, not this object, so the instance must be assigned
            // first or this line throws NullPointerException.
            instance.loadBannerAd(bannerAdUnitId, bannerLayout);
        }
    }

    /**
     * Set as soon as a request starts, before the ad has loaded, so showBannerAd may attach a view
     * whose ad is still loading.
     */
    public AdView bannerAdView;

    /**
     * A request starts only when no banner has loaded (bannerAdLoaded) and none is in flight
     * (bannerAdRequested).
     */
    public void loadBannerAd(String adUnitId, LinearLayout bannerLayout) {
        if (!bannerAdLoaded) {
            if (!bannerAdRequested) {
                bannerAdRequested = true;
                bannerLoadPending = true;
                // Each request builds a fresh AdView and replaces the reference, so the view from
                // an earlier request is no longer reachable through this field.
                bannerAdView = new AdView(context);
                bannerAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // MEDIUM_RECTANGLE is the 300x250 dp ad size.
                bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                bannerAdView.loadAd(adRequest);

                // The listener is attached after loadAd has been issued, and it keeps the
                // bannerLayout given to this call for later re-requests.
                bannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        MyApplication.analytics.logEvent("AllKeyGetAds_onAdClicked", new Bundle());
                        YandexMetrica.reportEvent("AllKeyGetAds_onAdClicked");

                        // A click clears both flags. The banner reloads only if bannerLoadPending is
                        // false, which holds after onAdLoaded.
                        bannerAdLoaded = false;
                        bannerAdRequested = false;

                        // Example: after onAdLoaded, bannerLoadPending is false and both flags are
                        // cleared just above, so the nested call passes both guards and starts a
                        // new request into the same layout.
                        if (!bannerLoadPending) {
                            loadBannerAd(bannerAdUnitId, bannerLayout);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        MyApplication.analytics.logEvent("AllKeyGetAds_onAdFailedToLoad", new Bundle());
                        YandexMetrica.reportEvent("AllKeyGetAds_onAdFailedToLoad");
                        // The message string is read but its value is discarded.
                        adError.getMessage();
                        // The first failure retries once with bannerAdUnitIdExtra. bannerAdRetried is
                        // never cleared, so a later failure does not retry, but it still clears
                        // the in-flight flag so a later call can request again.
                        bannerAdLoaded = false;
                        bannerAdRequested = false;

                        // Code to be executed when an ad request fails.
                        if (!bannerAdRetried) {

                            bannerAdLoaded = false;
                            bannerAdRetried = true;

                            // The nested call passes its guard because bannerAdRequested was
                            // cleared above, and bannerLoadPending stays true from the first
                            // request.
                            loadBannerAd(bannerAdUnitIdExtra, bannerLayout);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        MyApplication.analytics.logEvent("AllKeyGetAds_onAdLoaded", new Bundle());
                        YandexMetrica.reportEvent("AllKeyGetAds_onAdLoaded");
                        // From here on loadBannerAd returns without doing anything until a click
                        // clears this flag.
                        bannerAdLoaded = true;
                        bannerLoadPending = false;
                        if (bannerLayout != null) {
                            showBannerAd(bannerLayout);
                        }
                    }
                });
            }
        }
    }
    /**
     * commit writes to disk synchronously and returns whether the write succeeded; that result is
     * ignored here.
     */
    public void putPrefString(Context context, String key, String value) {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * Same lazy setup and synchronous commit as putPrefString, with the returned success flag
     * ignored.
     */
    public void putPrefBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean nativeAdRequested;
    /**
     * This is the in-flight guard: it is set when a request starts and cleared by a click or a
     * failure, but not by a successful load.
     */
    public static boolean bannerAdRequested;
    public static boolean bannerAdRetried;

    public static String updateNow;
    public static String splashInterShow;
    public static String onlineSplashAppOpen;
    static {
        exitInterShow = "no";
        updateNow = "no";

        splashInterShow = "no";
        onlineSplashAppOpen = "no";
        splashCloseTimer = "no";

        splashAppOpenShow = "yes";

        playStoreLink = "";

        facebookBannerPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_2";

        facebookNativePlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_3";

        facebookNativeBannerPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID_3";

        facebookInterPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";


        splashAppOpenAdUnitId = "YOUR_OPEN_APP_AD_UNIT_ID";


        appOpenAdUnitId = "YOUR_OPEN_APP_AD_UNIT_ID_1";


        splashAppOpenAdUnitIdExtra = "YOUR_OPEN_APP_AD_UNIT_ID";


        appOpenAdUnitIdExtra = "YOUR_OPEN_APP_AD_UNIT_ID_1";


        interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";


        interstitialAdUnitIdExtra = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";


        // bannerAdUnitId is tried first, and bannerAdUnitIdExtra is the one-time fallback after a
        // failed load.
        bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";


        bannerAdUnitIdExtra = "YOUR_BANNER_AD_UNIT_ID_1";


        // Held as a string of the ads SDK's content-rating values.
        maxAdContentRating = "PG";


        nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";


        nativeAdUnitIdExtra = "YOUR_NATIVE_AD_UNIT_ID_1";


        nativeBannerAdUnitId = "YOUR_NATIVE_AD_UNIT_ID_2";


        nativeBannerAdUnitIdExtra = "YOUR_NATIVE_AD_UNIT_ID_3";
    }
}
