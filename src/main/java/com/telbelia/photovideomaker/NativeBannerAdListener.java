/*
 * Renders a loaded Facebook native banner into StorageMusicActivity, reading and writing the
 * activity's nativeAdContainer, tempAdContainer, nativeBannerAd and adLayout fields. onAdLoaded
 * swaps the placeholder for the ad container, then builds the ad view only when the loaded ad is
 * the one the activity currently holds. onError clears AdHelper's static flags and hands the slot
 * to activity.loadNativeAd.
 */
package com.telbelia.photovideomaker;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.telbelia.photovideomaker.activity.StorageMusicActivity;

import java.util.ArrayList;

/**
 * Fills the storage music screen's native banner slot when the ad loads. On failure it loads the
 * Google native banner instead.
 */
public class NativeBannerAdListener implements NativeAdListener {
    public final StorageMusicActivity activity;

    public NativeBannerAdListener(StorageMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempAdContainer.setVisibility(View.GONE);
        // The visibility swap above runs for any loaded ad, but views are built only when the
        // callback's ad is the same instance the activity holds, so a callback for a replaced or
        // cleared ad adds nothing.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            return;
        }
        // Inflated with attachToRoot false so the returned root is the LinearLayout itself; it is
        // kept in activity.adLayout and then added explicitly.
        activity.adLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.adLayout);
        LinearLayout adChoicesContainer = activity.adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdContainer);
        // Drops any children the inflated layout placed in the choices container, so the
        // AdOptionsView is its only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = activity.adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = activity.adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = activity.adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.adLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = activity.adLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeBannerAd.getAdBodyText());
        sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());

        // Only the title and the call-to-action button become click targets; the body and
        // sponsored label do not.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        activity.nativeBannerAd.registerViewForInteraction(activity.adLayout, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both static AdHelper flags are cleared before the fallback, so shared state no longer
        // reports a Facebook banner as requested or loaded.
        AdHelper.nativeBannerAdRequested = false;
        AdHelper.nativeBannerAdLoaded = false;
        activity.loadNativeAd(activity.adPlaceholder, AdHelper.nativeBannerAdUnitId);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
