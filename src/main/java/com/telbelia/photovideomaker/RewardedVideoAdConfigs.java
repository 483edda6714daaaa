/*
 * Static helpers that obtain the load and show configuration builders from a rewarded video ad API
 * object and return whatever builder that object creates.
 */
package com.telbelia.photovideomaker;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public final class RewardedVideoAdConfigs {

  public static Ad.LoadConfigBuilder buildLoadConfig(RewardedVideoAdApi rewardedVideoAdApi) {
    return rewardedVideoAdApi.buildLoadAdConfig();
  }

  public static FullScreenAd.ShowConfigBuilder buildShowConfig(
      RewardedVideoAdApi rewardedVideoAdApi) {
    return rewardedVideoAdApi.buildShowAdConfig();
  }
}
