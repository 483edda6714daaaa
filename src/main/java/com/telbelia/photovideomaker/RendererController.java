package com.telbelia.photovideomaker;

/**
 * Feature switches of the crash report settings.
 */
public class RendererController {
    public final boolean collectReports;
    public final boolean collectAnrs;

    public RendererController(boolean collectReports, boolean collectAnrs) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }
}
