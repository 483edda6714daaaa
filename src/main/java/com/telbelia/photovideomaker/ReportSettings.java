/*
 * Immutable holder of crash-report settings: an expiry time in milliseconds, the app, session and
 * features sections, a settings version and a cache duration. Every field is final and set once in
 * the constructor.
 */
package com.telbelia.photovideomaker;

/**
 * Crash report settings as built by ReportUtils.buildSettings.
 */
public class ReportSettings {
    public final long expiresAtMillis;
    public final AppSettingsData appData;
    public final SessionSettingsData sessionData;
    public final FeaturesSettingsData featuresData;
    public final int settingsVersion;
    public final int cacheDuration;

    public ReportSettings(long expiresAtMillis, AppSettingsData appData, SessionSettingsData sessionData, FeaturesSettingsData featuresData, int settingsVersion, int cacheDuration) {
        this.expiresAtMillis = expiresAtMillis;
        this.appData = appData;
        this.sessionData = sessionData;
        this.featuresData = featuresData;
        this.settingsVersion = settingsVersion;
        this.cacheDuration = cacheDuration;
    }
}
