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

/**
 * All ad unit ids and banner flags are static, so every AdHelper instance shares one banner
 * request state.
 */
public class AdHelper {

    public static AdHelper instance;
    public SharedPreferences preferences;

    public static String splashCloseTimer;
    public static boolean adStatusFlag;
    public static boolean openAppAdLoaded, openAppAdShown, bannerAdShown, interstitialAdShown, adDisplaying;

    public Context context;

    /**
     * Falls back to the default preferences if none are set yet, and returns "" when the key is
     * missing.
     */
    public String getPrefString(Context context, String key) {
        if(preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key,"");
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = null;
        // Any exception, such as a missing permission or a null manager, is swallowed and reported
        // as no network.
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public static String bannerAdUnitIdOne;
    public static boolean bannerAdUnitIdOneFlag;
    public static String facebookPlacementId;
    public static boolean facebookPlacementIdFlag;

    public static String facebookPlacementIdTwo;
    public static boolean facebookPlacementIdTwoFlag;

    public static String facebookPlacementIdThree;
    public static boolean facebookPlacementIdThreeFlag;

    public static String facebookPlacementIdFour;

    public static String nativeAdUnitIdThree;
    public static boolean nativeAdUnitIdThreeFlag;

    public static String placementGroup;
    public static boolean placementGroupFlag;
    public static NativeAd openAppNativeAd;
    public static String openAppAdUnitId;
    public static boolean openAppAdUnitIdFlag;
    public static String openAppAdUnitIdOne;
    public static boolean openAppAdUnitIdOneFlag;
    public static String openAppAdUnitIdTwo;
    public static boolean openAppAdUnitIdTwoFlag;
    public static String openAppAdUnitIdAlt;
    public static boolean openAppAdUnitIdAltFlag;
    public static NativeAd interstitialNativeAd;
    public static String interstitialAdUnitId;
    public static boolean interstitialAdUnitIdFlag;
    public static String interstitialAdUnitIdOne;
    public static boolean interstitialAdUnitIdOneFlag;
    public static String bannerAdUnitId;
    public static NativeAd nativeAd;
    public static String nativeAdUnitId;
    public static String adsDisabled;
    public static boolean bannerLoadPending;
    public static boolean nativeAdUnitIdFlag;
    public static String nativeAdUnitIdOne;
    public static boolean nativeAdUnitIdOneFlag;
    public static String nativeAdUnitIdTwo;
    public static boolean nativeAdUnitIdTwoFlag;
    public static String splashAppOpenShow;
    public static String lastAdId;

    public AdHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.context = context;
    }

    /**
     * Attaches the cached banner if one exists. Otherwise it starts a load through the static
     * instance, which must already be assigned.
     */
    public void showBannerAd(LinearLayout bannerLayout) {
        if (bannerAdView != null) {
            // A view can have only one parent, so addView would throw if the banner were still
            // attached to another layout.
            if (bannerAdView.getParent() != null) {
                ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
            }
            bannerLayout.removeAllViews();
            bannerLayout.addView(bannerAdView);
        } else {
            instance.loadBannerAd(bannerAdUnitId, bannerLayout);
        }
    }

    public AdView bannerAdView;

    /**
     * A request starts only when no banner has loaded (placementGroupFlag) and none is in flight
     * (facebookPlacementIdFourFlag).
     */
    public void loadBannerAd(String adUnitId, LinearLayout bannerLayout) {
        if (!placementGroupFlag) {
            if (!facebookPlacementIdFourFlag) {
                // The request is marked in flight first, so repeated calls return early until a
                // callback clears the flag.
                facebookPlacementIdFourFlag = true;
                bannerLoadPending = true;
                bannerAdView = new AdView(context);
                bannerAdView.setAdUnitId(adUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                bannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                bannerAdView.loadAd(adRequest);

                bannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Each callback logs its event under the same name to both analytics
                        // services before changing any flags.
                        MyApplication.analytics.logEvent("AllKeyGetAds_onAdClicked", new Bundle());
                        YandexMetrica.reportEvent("AllKeyGetAds_onAdClicked");

                        // A click clears both flags. The banner reloads only if bannerLoadPending is
                        // false, which holds after onAdLoaded.
                        placementGroupFlag = false;
                        facebookPlacementIdFourFlag = false;

                        if (!bannerLoadPending) {
                            loadBannerAd(bannerAdUnitId, bannerLayout);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        MyApplication.analytics.logEvent("AllKeyGetAds_onAdFailedToLoad", new Bundle());
                        YandexMetrica.reportEvent("AllKeyGetAds_onAdFailedToLoad");
                        adError.getMessage();
                        // The first failure retries once with bannerAdUnitIdOne. adsRemovedFlag is
                        // never cleared, so a later failure does not retry, but it still clears
                        // the in-flight flag so a later call can request again.
                        placementGroupFlag = false;
                        facebookPlacementIdFourFlag = false;

                        // Code to be executed when an ad request fails.
                        if (!adsRemovedFlag) {

                            placementGroupFlag = false;
                            adsRemovedFlag = true;

                            loadBannerAd(bannerAdUnitIdOne, bannerLayout);
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        MyApplication.analytics.logEvent("AllKeyGetAds_onAdLoaded", new Bundle());
                        YandexMetrica.reportEvent("AllKeyGetAds_onAdLoaded");
                        // Blocks new requests until a click or a failure clears it.
                        placementGroupFlag = true;
                        bannerLoadPending = false;
                        // showBannerAd now finds bannerAdView set, so it attaches the banner
                        // instead of loading again.
                        if (bannerLayout != null) {
                            showBannerAd(bannerLayout);
                        }
                    }
                });
            }
        }
    }
    public void putPrefString(Context context, String key, String value) {
        if (preferences == null)
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread, so the caller waits for the disk
        // write.
        editor.commit();
    }
    public void putPrefBoolean(Context context, String key, boolean value) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean bannerAdUnitIdFlag;
    public static boolean facebookPlacementIdFourFlag;
    public static boolean adsRemovedFlag;

    public static String adsRemoved;
    public static String splashInterShow;
    public static String onlineSplashAppOpen;
    static {
        // Flags are stored as "yes"/"no" strings.
        adsDisabled = "no";
        adsRemoved = "no";

        splashInterShow = "no";
        onlineSplashAppOpen = "no";
        splashCloseTimer = "no";

        splashAppOpenShow = "yes";

        lastAdId = "";

        facebookPlacementIdTwo = "YOUR_FACEBOOK_PLACEMENT_ID_2";

        facebookPlacementIdThree = "YOUR_FACEBOOK_PLACEMENT_ID_3";

        facebookPlacementIdFour = "YOUR_FACEBOOK_PLACEMENT_ID_3";

        facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";


        openAppAdUnitId = "YOUR_OPEN_APP_AD_UNIT_ID";


        openAppAdUnitIdOne = "YOUR_OPEN_APP_AD_UNIT_ID_1";


        openAppAdUnitIdTwo = "YOUR_OPEN_APP_AD_UNIT_ID";


        openAppAdUnitIdAlt = "YOUR_OPEN_APP_AD_UNIT_ID_1";


        interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";


        interstitialAdUnitIdOne = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";


        // bannerAdUnitId is tried first, and bannerAdUnitIdOne is the one-time fallback after a
        // failed load.
        bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";


        bannerAdUnitIdOne = "YOUR_BANNER_AD_UNIT_ID_1";


        placementGroup = "PG";


        nativeAdUnitId = "YOUR_NATIVE_AD_UNIT_ID";


        nativeAdUnitIdOne = "YOUR_NATIVE_AD_UNIT_ID_1";


        nativeAdUnitIdTwo = "YOUR_NATIVE_AD_UNIT_ID_2";


        nativeAdUnitIdThree = "YOUR_NATIVE_AD_UNIT_ID_3";
    }
}
