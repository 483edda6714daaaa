/*
 * Acts as the native ad listener for a DefaultMusicActivity, reading and replacing that activity's
 * ad fields directly. On load it reveals the ad container, builds the banner view from the ad's
 * text and registers the click targets. On error it resets AdHelper's shared flags and asks the
 * activity to load again. Clicks, impressions and media downloads are ignored.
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
import com.telbelia.photovideomaker.activity.DefaultMusicActivity;

import java.util.ArrayList;

/**
 * Fills the activity's native ad container when the banner ad loads. On failure it starts another
 * load using nativeBannerAdUnitId.
 */
public class FbNativeAdLoadListener implements NativeAdListener {


    public final DefaultMusicActivity activity;

public FbNativeAdLoadListener(DefaultMusicActivity activity){

        this.activity=activity;


}


  @Override
    public void onAdLoaded(Ad ad) {
    // Visibility changes before the identity check below, so even a callback for a stale ad shows
    // the container and hides the placeholder.
    activity.nativeAdContainer.setVisibility(View.VISIBLE);
        activity.tempAdLayout.setVisibility(View.GONE);
        // A null or replaced nativeBannerAd means this callback is not for the current ad, so no
        // layout is built from it.
        if (activity.nativeBannerAd == null || activity.nativeBannerAd != ad) {
            return;
        }


        // Inflate Native Banner Ad into Container
        activity.contentLayout =
                (LinearLayout)
                        LayoutInflater.from(activity).inflate(R.layout.small_native_fb_ads_layout, activity.nativeAdContainer, false);

        // The layout is inflated without attaching so the parent supplies layout params, and
        // contentLayout is replaced on every load.
        activity.nativeAdContainer.addView(activity.contentLayout);
        // Add the AdOptionsView
        LinearLayout adChoicesContainer =  activity.contentLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeAdContainer);
        // Clearing first keeps a single AdOptionsView at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.

        MediaView nativeAdIcon =  activity.contentLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle =  activity.contentLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody =  activity.contentLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel =  activity.contentLayout.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction =  activity.contentLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(activity.nativeBannerAd.getAdBodyText());
        sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());

        // Register the Title and CTA button to listen for clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action react to clicks; contentLayout is the tracked ad
        // view and the icon MediaView is passed as the ad's media.
        activity.nativeBannerAd.registerViewForInteraction(
                activity.contentLayout, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        AdHelper.nativeBannerAdRequested =false;
        // With both flags false, AdHelper shows neither an outstanding nor a finished banner
        // request when the reload below starts.
        AdHelper.nativeBannerAdLoaded =false;

        activity.loadNativeAd(activity.adPlaceholder,AdHelper.nativeBannerAdUnitId);

    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }


}
