/*
 * Relays a mediated interstitial's full-screen events to the mediation listener. Showing the ad
 * reports onAdOpened and dismissing it reports onAdClosed, each naming the adapter that owns the
 * ad.
 */
package com.telbelia.photovideomaker;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

/**
 * Forwards the mediated interstitial's show and dismiss to the mediation listener.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final AbstractAdViewAdapter adapter;
    public final MediationInterstitialListener listener;

    public FullScreenCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    /**
     * No other FullScreenContentCallback event is overridden, so no other event is forwarded.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        this.listener.onAdOpened(this.adapter);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.listener.onAdClosed(this.adapter);
    }
}
