// Stand-in for Google Mobile Ads' AbstractAdViewAdapter (outside SDK): the AdMob mediation
// adapter base, holding the interstitial it loaded.
package com.google.ads.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AbstractAdViewAdapter {
    public InterstitialAd mInterstitialAd;
}
