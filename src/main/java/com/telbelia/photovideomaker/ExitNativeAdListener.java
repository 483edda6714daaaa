/*
 * Facebook NativeAdListener for the main screen's exit sheet. On any load it swaps the placeholder
 * for the container. When the loaded ad is the activity's current exitNativeAd, it inflates the
 * native layout into that container, fills the texts, sizes the media view and binds the ad. On
 * error it clears AdHelper's exit native flags and asks the activity to load its exit ad with the
 * native unit id.
 */
package com.telbelia.photovideomaker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.telbelia.photovideomaker.activity.MainActivity;

import java.util.ArrayList;

/**
 * Same as FacebookAdListener, for the native ad of the exit sheet. On failure it falls back to
 * the Google exit ad.
 */
public class ExitNativeAdListener implements NativeAdListener {
    public final MainActivity activity;

    public ExitNativeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The placeholder swap happens for any loaded ad, before the identity check below.
        this.activity.exitAdHolder.setVisibility(View.GONE);
        this.activity.exitAdContainer.setVisibility(View.VISIBLE);
        // A callback for an ad other than the activity's current one fills nothing.
        if (this.activity.exitNativeAd != null && this.activity.exitNativeAd == ad) {
            // Drops any earlier view binding before the ad is bound to the newly inflated layout.
            this.activity.exitNativeAd.unregisterView();
            // attachToRoot is false, so the view is added to the container explicitly on the next
            // line.
            LinearLayout adView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ads_native_fb, this.activity.exitAdContainer, false);
            this.activity.exitAdContainer.addView(adView);
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.activity.exitNativeAd, this.activity.exitAdContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            ViewGroup.LayoutParams param = nativeAdMedia.getLayoutParams();
            // The media height is a fifth of the screen width, e.g. 216 px on a 1080 px wide
            // screen.
            param.height = this.activity.screenMetrics.widthPixels / 5;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            nativeAdMedia.setLayoutParams(param);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(this.activity.exitNativeAd.getAdvertiserName());
            nativeAdBody.setText(this.activity.exitNativeAd.getAdBodyText());
            nativeAdSocialContext.setText(this.activity.exitNativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space when the ad has no call to action.
            nativeAdCallToAction.setVisibility(this.activity.exitNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(this.activity.exitNativeAd.getAdCallToAction());
            nativeAdSponsoredLabel.setText(this.activity.exitNativeAd.getSponsoredTranslation());

            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Only the title and call-to-action are registered as clickable; the media and icon
            // views are passed in their own arguments.
            this.activity.exitNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both flags are cleared before the fallback load starts.
        AdHelper.exitNativeAdLoaded = false;
        AdHelper.exitNativeAdRequested = false;
        this.activity.loadExitAd(AdHelper.nativeAdUnitId);
        adError.getErrorMessage();
    }
}
