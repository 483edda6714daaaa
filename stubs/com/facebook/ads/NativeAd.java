// Stand-in for Facebook Audience Network's NativeAd (outside SDK): a native ad with media and icon
// views; loading is in NativeAdBase (always "no fill").
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Nothing to register: no ad is ever loaded. */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }
}
