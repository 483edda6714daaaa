/*
 * Builds ReportSettings from a settings JSON object and a time provider; malformed or missing JSON
 * values surface as JSONException.
 */
package com.telbelia.photovideomaker;

import org.json.JSONException;
import org.json.JSONObject;

public interface SettingsTransform {
    ReportSettings buildSettings(ReportUtils timeProvider, JSONObject settings) throws JSONException;
}
