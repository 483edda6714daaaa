// Stand-in for Facebook Audience Network's NativeBannerAd (outside SDK): a small native ad with an
// icon view; loading is in NativeAdBase (always "no fill").
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Nothing to register: no ad is ever loaded. */
    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }
}
