// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (outside SDK): the result of
// InterstitialAd.load; a loaded ad also reaches onAdLoaded(Object) unless this is overridden.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
        onAdLoaded((Object) interstitialAd);
    }
}
