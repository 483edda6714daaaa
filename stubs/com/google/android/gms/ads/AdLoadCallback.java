// Stand-in for Google Mobile Ads' AdLoadCallback (outside SDK): the result of a full-screen ad load.
// Not generic here: the app overrides onAdLoaded both as onAdLoaded(Object) and with the typed ad,
// so each typed subclass declares its own onAdLoaded(ad) that hands the ad on to onAdLoaded(Object).
package com.google.android.gms.ads;

public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
