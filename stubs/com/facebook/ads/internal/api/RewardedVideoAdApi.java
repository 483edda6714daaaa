// Stand-in for Facebook Audience Network's internal RewardedVideoAdApi (outside SDK): the builders
// of a rewarded video ad's load and show configs.
package com.facebook.ads.internal.api;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;

public interface RewardedVideoAdApi {
    Ad.LoadConfigBuilder buildLoadAdConfig();

    FullScreenAd.ShowConfigBuilder buildShowAdConfig();
}
