/*
 * Responds to native ad events from the Facebook Audience Network by filling the main activity's
 * ad slot. When an ad loads, it hides the large placeholder layout and shows the ad container. If
 * the loaded ad is the activity's current mainNativeAd, it then inflates the native layout into
 * that container, binds the ad's text and AdChoices view, and registers the views that respond to
 * clicks. On error it clears the AdHelper native-ad flags and asks the activity to load again with
 * AdHelper's native ad unit id. The impression, media-download and click callbacks do nothing, and
 * all state is kept in fields of MainActivity and AdHelper.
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

public class FacebookAdListener implements NativeAdListener {
    public final MainActivity activity;

    public FacebookAdListener(MainActivity activity) {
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
        this.activity.mainAdBigLayout.setVisibility(View.GONE);
        this.activity.mainAdContainer.setVisibility(View.VISIBLE);
        // Callbacks for any ad other than the current mainNativeAd stop after the visibility
        // change. unregisterView detaches views left by an earlier registration before the ad is
        // bound again.
        if (this.activity.mainNativeAd != null && this.activity.mainNativeAd == ad) {
            this.activity.mainNativeAd.unregisterView();
            // With attachToRoot false, the container's layout params are used, but the view still
            // has to be added explicitly on the next line.
            this.activity.nativeAdView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ads_native_fb, this.activity.mainAdContainer, false);
            this.activity.mainAdContainer.addView(this.activity.nativeAdView);
            LinearLayout adChoicesContainer = this.activity.nativeAdView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.activity.mainNativeAd, this.activity.mainAdContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = this.activity.nativeAdView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = this.activity.nativeAdView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = this.activity.nativeAdView.findViewById(R.id.native_ad_media);
            ViewGroup.LayoutParams param = nativeAdMedia.getLayoutParams();
            // The media height is a fifth of the screen width: a screen 1080 px wide gives 216 px,
            // while the width fills the parent.
            param.height = this.activity.screenMetrics.widthPixels / 5;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            nativeAdMedia.setLayoutParams(param);
            TextView nativeAdSocialContext = this.activity.nativeAdView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = this.activity.nativeAdView.findViewById(R.id.native_ad_body);
            TextView nativeAdSponsoredLabel = this.activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
            TextView nativeAdCallToAction = this.activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(this.activity.mainNativeAd.getAdvertiserName());
            nativeAdBody.setText(this.activity.mainNativeAd.getAdBodyText());
            nativeAdSocialContext.setText(this.activity.mainNativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(this.activity.mainNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(this.activity.mainNativeAd.getAdCallToAction());
            nativeAdSponsoredLabel.setText(this.activity.mainNativeAd.getSponsoredTranslation());

            // Only the title and the call-to-action are passed as clickable. The media and icon
            // views are handed to the SDK separately.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            this.activity.mainNativeAd.registerViewForInteraction(this.activity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both flags are reset before the retry, so AdHelper no longer reports a loaded or pending
        // native ad.
        AdHelper.nativeAdLoaded = false;
        AdHelper.nativeAdRequested = false;
        // fall back to another native ad source
        this.activity.loadMainAd(AdHelper.nativeAdUnitId);
        adError.getErrorMessage();
    }
}
