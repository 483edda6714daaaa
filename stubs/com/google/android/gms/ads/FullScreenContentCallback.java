// Stand-in for Google Mobile Ads' FullScreenContentCallback (outside SDK): events of a shown
// app-open or interstitial ad.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
