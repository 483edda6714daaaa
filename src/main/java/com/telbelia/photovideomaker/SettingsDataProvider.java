package com.telbelia.photovideomaker;

/**
 * Gives access to the session and feature settings from one source.
 */
public interface SettingsDataProvider {

  /** Returns the {@link SessionSettingsData}. */
  SessionSettingsData getSessionData();

  /** Returns the {@link FeaturesSettingsData}. */
  FeaturesSettingsData getFeaturesData();
}
