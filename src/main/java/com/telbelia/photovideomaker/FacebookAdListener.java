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
 * Builds and registers the native ad view once an ad loads, and hands over to the fallback source
 * on failure.
 */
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
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.adContainer.setVisibility(View.VISIBLE);
        // Only the ad the activity currently holds gets a view; a callback for any other ad just
        // shows the container.
        if (this.activity.nativeAd != null && this.activity.nativeAd == ad) {
            // Drops the earlier registration before a new view is registered for the same ad.
            this.activity.nativeAd.unregisterView();
            // Inflated unattached so it can be added by hand on the next line.
            this.activity.nativeAdView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ads_native_fb, this.activity.adContainer, false);
            this.activity.adContainer.addView(this.activity.nativeAdView);
            LinearLayout adChoicesContainer = (LinearLayout) this.activity.nativeAdView.findViewById(R.id.ad_choices_container);
            // Clearing first leaves exactly one options view at index 0.
            AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.activity.nativeAd, this.activity.adContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = (MediaView) this.activity.nativeAdView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) this.activity.nativeAdView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) this.activity.nativeAdView.findViewById(R.id.native_ad_media);
            ViewGroup.LayoutParams param = nativeAdMedia.getLayoutParams();
            // Media height is one fifth of the screen width, e.g. 1080 gives 216; width -1 is
            // MATCH_PARENT.
            param.height = this.activity.screenWidth / 5;
            param.width = -1;
            nativeAdMedia.setLayoutParams(param);
            TextView nativeAdSocialContext = (TextView) this.activity.nativeAdView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) this.activity.nativeAdView.findViewById(R.id.native_ad_body);
            TextView nativeAdSponsoredLabel = (TextView) this.activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
            TextView nativeAdCallToAction = (TextView) this.activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(this.activity.nativeAd.getAdvertiserName());
            nativeAdBody.setText(this.activity.nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(this.activity.nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space so the layout does not shift.
            nativeAdCallToAction.setVisibility(this.activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(this.activity.nativeAd.getAdCallToAction());
            nativeAdSponsoredLabel.setText(this.activity.nativeAd.getSponsoredTranslation());

            // Only the title and call-to-action respond to clicks.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            this.activity.nativeAd.registerViewForInteraction(this.activity.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both flags are cleared before the fallback request so it is not treated as already
        // loaded or pending.
        AdSettings.isNativeAdLoaded = false;
        AdSettings.isNativeAdRequested = false;
        // fall back to another native ad source
        this.activity.showNativeAd(AdSettings.nativeAdFallback);
        adError.getErrorMessage();
    }
}
