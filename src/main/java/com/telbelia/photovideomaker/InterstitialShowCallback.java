/*
 * Keeps the shared app-open flag true only while the exit interstitial is on screen. On dismissal
 * or a failed show it clears the flag and the helper's stored ad, then hands the exit sheet to the
 * helper.
 */
package com.telbelia.photovideomaker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.telbelia.photovideomaker.adsCls.AppOpenAds;

/**
 * Full-screen callback for the exit interstitial: once the ad is gone, or could not show, the
 * exit sheet is shown.
 */
public class InterstitialShowCallback extends FullScreenContentCallback {
    public final BottomSheetDialog dialog;

    public InterstitialShowCallback(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenAds.isShowingAd = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenAds.isShowingAd = false;
        // Drops the used ad from the shared holder, so showing another needs a fresh load.
        InterstitialAdHelper.interstitialAd = null;
        InterstitialAdHelper.showDialogAndResetSplash(dialog);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // These are the same steps as on dismissal, so a failed show still leads to the exit
        // sheet.
        AppOpenAds.isShowingAd = false;
        InterstitialAdHelper.interstitialAd = null;
        InterstitialAdHelper.showDialogAndResetSplash(dialog);
    }
}
