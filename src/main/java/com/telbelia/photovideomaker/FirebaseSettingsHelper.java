package com.telbelia.photovideomaker;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives the ad config response on the main thread. The body goes to parseAdConfig; a failed
 * fetch starts the splash ads with the cached or default ids.
 */
public class FirebaseSettingsHelper implements Callback {

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        AdConfigManager.fetchCount++;
        AdConfigManager.dialogShown = true;
        AdConfigManager.parseAdConfig(response.body().string());
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        AdConfigManager.startSplashAds();
    }
}
