/*
 * Holds the app section of crash-report settings: status, three URLs and the update-required flag,
 * all final and stored as given.
 */
package com.telbelia.photovideomaker;

/**
 * App section of the crash report settings.
 */
public class AppSettingsData {
    public final String status;
    public final String url;
    public final String reportsUrl;
    public final String ndkReportsUrl;
    public final boolean updateRequired;

    public AppSettingsData(String status, String url, String reportsUrl, String ndkReportsUrl, boolean updateRequired) {
        this.status = status;
        this.url = url;
        this.reportsUrl = reportsUrl;
        this.ndkReportsUrl = ndkReportsUrl;
        this.updateRequired = updateRequired;
    }
}
