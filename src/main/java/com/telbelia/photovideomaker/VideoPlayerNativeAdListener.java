/*
 * Handles Facebook ads SDK native-ad callbacks for VideoPlayerActivity, using its two containers,
 * its facebookNativeAd field and AdHelper's static native flags. On load it hides the big
 * placeholder and shows the native container first. Only when the loaded ad is the activity's
 * current one does it unregister old views, inflate ads_native_fb, fill the texts and register the
 * media, icon and clickable views. On error it clears both flags and calls loadNativeAd with
 * nativeAdUnitId. The other callbacks are empty.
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
import com.telbelia.photovideomaker.activity.VideoPlayerActivity;

import java.util.ArrayList;

/**
 * Shows the video player screen's native ad in place of the placeholder when it loads. On failure
 * it loads the Google native ad instead.
 */
public class VideoPlayerNativeAdListener implements NativeAdListener {
    public final VideoPlayerActivity activity;

    public VideoPlayerNativeAdListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The swap runs before the identity check, so it happens for any loaded ad, including one
        // that is not rendered.
        activity.bigAdContainer.setVisibility(View.GONE);
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        // A callback for any ad object other than the activity's current one stops here.
        if (activity.facebookNativeAd == null || activity.facebookNativeAd != ad) {
            return;
        }
        // Unregistering drops any earlier view binding before the ad is registered again at the
        // end of this method.
        activity.facebookNativeAd.unregisterView();
        // attachToRoot is false so the container only supplies layout params, and the view is
        // added explicitly on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ads_native_fb, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, activity.facebookNativeAd, activity.nativeAdContainer);
        // Clearing first leaves the options view as the only child, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(activity.facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(activity.facebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(activity.facebookNativeAd.getAdSocialContext());
        sponsoredLabel.setText(activity.facebookNativeAd.getSponsoredTranslation());
        // INVISIBLE keeps the button's space when the ad has no call to action, and its text is
        // set regardless.
        nativeAdCallToAction.setVisibility(activity.facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(activity.facebookNativeAd.getAdCallToAction());

        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // This overload takes both the media view and the icon view, while only the title and the
        // call-to-action are passed as clickable.
        activity.facebookNativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both flags are cleared before the fallback, so AdHelper shows no native ad as requested
        // or loaded.
        AdHelper.nativeAdLoaded = false;
        AdHelper.nativeAdRequested = false;
        activity.loadNativeAd(AdHelper.nativeAdUnitId);
    }

    /**
     * The click, impression and media callbacks need no handling here.
     */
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
