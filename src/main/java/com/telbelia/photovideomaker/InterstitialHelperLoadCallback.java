/*
 * Handles the result of an interstitial load, keeping the ad in InterstitialAdHelper's static slot
 * and reporting each outcome to both analytics services. On failure it clears the slot, resets
 * AppOpenAds.isShowingAd, closes the loading dialog and hands the exit dialog to
 * showDialogAndResetSplash. On success it shows the ad only when the app is not paused and the
 * process is started. It then attaches an InterstitialShowCallback carrying the same exit dialog.
 */
package com.telbelia.photovideomaker;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;
import com.yandex.metrica.YandexMetrica;

public class InterstitialHelperLoadCallback extends InterstitialAdLoadCallback {

    /**
     * Used only to pass on, either to showDialogAndResetSplash on failure or to the show callback
     * on success.
     */
    public final BottomSheetDialog exitDialog;
    public final Activity activity;
    public final String  adLabel;

    public InterstitialHelperLoadCallback(Activity activity, BottomSheetDialog exitDialog, String adLabel) {
        this.activity = activity;
        this.exitDialog=exitDialog;
        this.adLabel=adLabel;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        loadAdError.getMessage();
        MyApplication.analytics.logEvent("Ex_G_inter_onAdFailed", new Bundle());
        // The error code is appended to the event name, so code 3 is reported as
        // Ex_G_inter_onAdFailed3.
        YandexMetrica.reportEvent("Ex_G_inter_onAdFailed"+loadAdError.getCode());

        // After a failed load the shared slot holds no ad.
        InterstitialAdHelper.interstitialAd =null;

        if(AppOpenAds.isShowingAd){
          AppOpenAds.isShowingAd = false;
        }

        if (InterstitialAdHelper.loadingDialog!=null&& InterstitialAdHelper.loadingDialog.isShowing()){
            InterstitialAdHelper.loadingDialog.dismiss();
        }

        InterstitialAdHelper.showDialogAndResetSplash(exitDialog);

    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {

        MyApplication.analytics.logEvent("Ex_G_inter_onAdLoaded", new Bundle());
        YandexMetrica.reportEvent("Ex_G_inter_onAdLoaded");
        InterstitialAdHelper.interstitialAd =interstitialAd;

        // While paused the ad is kept but never shown. The app-open flag is reset and the loading
        // dialog dismissed instead.
        if(!MyApplication.isActivityPaused){

            if (InterstitialAdHelper.loadingDialog!=null&& InterstitialAdHelper.loadingDialog.isShowing()){
                InterstitialAdHelper.loadingDialog.dismiss();
            }

            // Show only while the app process is at least started
            if(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)){

                interstitialAd.show(activity);
            }
        }else{
            AppOpenAds.isShowingAd = false;
            if (InterstitialAdHelper.loadingDialog!=null&& InterstitialAdHelper.loadingDialog.isShowing()){
                InterstitialAdHelper.loadingDialog.dismiss();
            }
        }

        // This reads the static slot set above, so the callback is attached whether or not the app
        // was paused.
        InterstitialAdHelper.interstitialAd.setFullScreenContentCallback(new InterstitialShowCallback(exitDialog));

    }
}
