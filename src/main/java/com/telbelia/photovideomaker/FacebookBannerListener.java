package com.telbelia.photovideomaker;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.telbelia.photovideomaker.activity.ImageSelectionActivity;

/**
 * Shows the Facebook banner once it loads; on failure hides it and puts an AdMob banner in the
 * activity's ad container instead.
 */
public class FacebookBannerListener implements AdListener {

    public final ImageSelectionActivity activity;
    public final FrameLayout container;

    public FacebookBannerListener(ImageSelectionActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        container.setVisibility(View.GONE);
        activity.attachBannerAd(activity, activity.adContainer, activity.bannerText);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        container.setVisibility(View.VISIBLE);
        activity.adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
