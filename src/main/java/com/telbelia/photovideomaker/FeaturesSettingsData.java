package com.telbelia.photovideomaker;

/**
 * Feature switches of the crash report settings.
 */
public class FeaturesSettingsData {
    public final boolean collectReports;
    public final boolean collectAnrs;

    public FeaturesSettingsData(boolean collectReports, boolean collectAnrs) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }
}
