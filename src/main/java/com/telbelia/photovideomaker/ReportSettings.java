package com.telbelia.photovideomaker;

/**
 * Crash report settings as built by ReportUtils.buildSettings.
 */
public class ReportSettings {
    public final long expiresAtMillis;
    public final OptionalValue appData;
    public final PlayerController sessionData;
    public final RendererController featuresData;
    public final int settingsVersion;
    public final int cacheDuration;

    public ReportSettings(long expiresAtMillis, OptionalValue appData, PlayerController sessionData, RendererController featuresData, int settingsVersion, int cacheDuration) {
        this.expiresAtMillis = expiresAtMillis;
        this.appData = appData;
        this.sessionData = sessionData;
        this.featuresData = featuresData;
        this.settingsVersion = settingsVersion;
        this.cacheDuration = cacheDuration;
    }
}
