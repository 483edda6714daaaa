/*
 * Listener for a native banner ad that fills the CreationActivity's ad container when the ad loads
 * and asks for a new ad when loading fails. It works directly on the activity's fields.
 * nativeBannerAd is the ad it expects, nativeAdContainer and lytTemp1 are shown or hidden, and
 * containerLayout receives the inflated ad view. The media, click and impression callbacks do
 * nothing.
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
import com.facebook.ads.NativeBannerAd;
import com.telbelia.photovideomaker.activity.CreationActivity;

import java.util.ArrayList;
import java.util.List;

public class CreationNativeAdListener implements NativeAdListener {
    public final CreationActivity activity;

    public CreationNativeAdListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both AdHelper flags are cleared before loadNativeAd runs, so the retry sees neither a
        // pending request nor a loaded ad.
        AdHelper.nativeBannerAdRequested = false;
        AdHelper.nativeBannerAdLoaded = false;
        activity.loadNativeAd(activity.adPlaceholder, AdHelper.nativeBannerAdUnitId);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.lytTemp1.setVisibility(View.GONE);
        NativeBannerAd nativeBannerAd = activity.nativeBannerAd;

        // Identity check: views are built only for the ad object the activity currently holds. A
        // callback for any other ad still leaves the container visible, but empty.
        if (nativeBannerAd != null && nativeBannerAd == ad) {
            // Inflated with attachToRoot false so the container's layout params apply; the view is
            // then added explicitly.
            activity.containerLayout = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdContainer, false);
            activity.nativeAdContainer.addView(activity.containerLayout);

            // Set the ad choices icon (the blue "i").
            LinearLayout adChoicesContainer =  activity.containerLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
            // Cleared first so only one options view sits in the container.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            MediaView nativeAdIcon =  activity.containerLayout.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle =  activity.containerLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdBody =  activity.containerLayout.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel =  activity.containerLayout.findViewById(R.id.native_ad_sponsored_label);
            TextView nativeAdCallToAction =  activity.containerLayout.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdBody.setText(nativeBannerAd.getAdBodyText());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Only the title and the call to action are clickable; the icon view is passed
            // separately as the ad's icon.
            nativeBannerAd.registerViewForInteraction(activity.containerLayout, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
