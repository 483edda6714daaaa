/*
 * Handles the Facebook ads SDK native-ad callbacks for SwipeImagesActivity, using that activity's
 * containers, its nativeBannerAd field and AdHelper's static banner flags. On load it swaps the
 * containers first, then checks the ad against the one the activity holds. Only a match inflates
 * the small layout, fills its texts and registers its clickable views. On error the shared flags
 * are cleared before the activity starts a fallback load. The click, impression and media
 * callbacks do nothing.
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
import com.telbelia.photovideomaker.activity.SwipeImagesActivity;

import java.util.ArrayList;

/**
 * Fills the swipe screen's native ad container when its banner ad loads. On failure it loads an
 * AdMob native ad into the placeholder instead.
 */
public class SwipeNativeBannerAdListener implements NativeAdListener {

    public final SwipeImagesActivity activity;

    public SwipeNativeBannerAdListener(SwipeImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The swap runs before the identity check, so even an ad that fails the check leaves the
        // native container visible and the temporary one hidden.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempAdContainer.setVisibility(View.GONE);
        // Only the ad object the activity currently holds is rendered; a callback for any other or
        // earlier ad object returns here.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            return;
        }
        // The container is passed with attachToRoot false so that it supplies the layout params,
        // and the view is then added explicitly on the next line.
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(contentLayout);
        LinearLayout adChoicesContainer = contentLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdContainer);
        // Clearing first makes the options view the only child of the ad choices container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = contentLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = contentLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = contentLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = contentLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = contentLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeBannerAd.getAdBodyText());
        sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action; its text is set in either case.
        nativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());

        // Only the title and the call-to-action are clickable, and the icon view goes to the SDK
        // as a separate argument.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        activity.nativeBannerAd.registerViewForInteraction(contentLayout, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both flags are cleared before the fallback, so AdHelper records the banner as neither
        // requested nor loaded.
        AdHelper.nativeBannerAdRequested = false;
        AdHelper.nativeBannerAdLoaded = false;
        // The fallback reuses the activity's adPlaceholder together with the banner unit id.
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
