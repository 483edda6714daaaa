/*
 * Relays banner ad events to a mediation banner listener. Each lifecycle callback and each app
 * event is passed on unchanged, with the stored adapter added as the source argument. The adapter
 * and listener are fixed once the constructor runs, so one forwarder always reports for the same
 * adapter.
 */
package com.telbelia.photovideomaker;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.internal.ads.AdEventForwarder;

@VisibleForTesting
public final class BannerAdForwarder extends AdListener implements AppEventListener, AdEventForwarder {
    @VisibleForTesting
    public final AbstractAdViewAdapter adapter;
    @VisibleForTesting

    public final MediationBannerListener listener;

    @Override
    public final void onAdClicked() {
        this.listener.onAdClicked(this.adapter);
    }

    @Override
    public final void onAdClosed() {
        this.listener.onAdClosed(this.adapter);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The load error object is handed through as received, so the listener sees the original
        // failure details.
        this.listener.onAdFailedToLoad(this.adapter, loadAdError);
    }

    @Override
    public final void onAdLoaded() {
        this.listener.onAdLoaded(this.adapter);
    }

    @Override
    public final void onAdOpened() {
        this.listener.onAdOpened(this.adapter);
    }

    /**
     * Both references are stored as given; a null listener would only fail later, when the first
     * event arrives.
     */
    public BannerAdForwarder(AbstractAdViewAdapter abstractAdViewAdapter, MediationBannerListener mediationBannerListener) {
        this.adapter = abstractAdViewAdapter;
        this.listener = mediationBannerListener;
    }

    @Override
    public final void onAppEvent(String name, String data) {
        // Name and data pass through untouched, with the adapter placed before them.
        this.listener.onAppEvent(this.adapter, name, data);
    }
}
