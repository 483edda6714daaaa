package com.telbelia.photovideomaker;

/**
 * Caps the interstitials shown: when clickCount reaches threshold no more are shown.
 */
public class AdClickCounter {
    public static int threshold;
    public static int clickCount;
}
