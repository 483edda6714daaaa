package com.telbelia.photovideomaker;

/**
 * Config fetch timeout: if no config has arrived yet, the splash ads start with the cached or
 * default ids.
 */
public class AdsTimeoutRunnable implements Runnable {

    @Override
    public void run() {
        if (AdConfigManager.splashPending) {
            AdConfigManager.startSplashAds();
        }
    }
}
