package com.telbelia.photovideomaker;

/**
 * Runs 1 s after a back press on the main screen and lets the next back press request the exit
 * interstitial again.
 */
public class DelayedExitRunnable implements Runnable {
    @Override
    public void run() {
        AdHelper.exitInterstitialRequested = false;
    }
}
