// Stand-in for Google Mobile Ads' AdMobAdapter (outside SDK): only its class is used, as the key
// of the AdMob network extras in AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdMobAdapter extends AbstractAdViewAdapter {
}
