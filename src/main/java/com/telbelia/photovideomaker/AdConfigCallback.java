package com.telbelia.photovideomaker;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Receives the ad config response on the main thread. The body goes to parseAdConfig; a failed
 * fetch starts the splash ads with the cached or default ids.
 */
public class AdConfigCallback implements InvocationRequest.Callback<ResponseBody> {

    @Override
    public void onResponse(InvocationRequest<ResponseBody> call, ApiResponse<ResponseBody> response) {
        AdConfigManager.fetchCount++;
        AdConfigManager.dialogShown = true;
        try {
            AdConfigManager.parseAdConfig(response.body.string());
        } catch (IOException e) {
            onFailure(call, e);
        }
    }

    @Override
    public void onFailure(InvocationRequest<ResponseBody> call, Throwable t) {
        t.printStackTrace();
        AdConfigManager.startSplashAds();
    }
}
