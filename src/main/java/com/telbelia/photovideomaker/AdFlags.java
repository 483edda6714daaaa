package com.telbelia.photovideomaker;

/**
 * Flags of the project being edited. textLayerAdded: the user placed a text layer, so the export overlays
 * it. adShowing: the app-open ad is held back while a screen works.
 */
public class AdFlags {
    public static boolean textLayerAdded;
    public static boolean adShowing;
    public static boolean enabled;
}
