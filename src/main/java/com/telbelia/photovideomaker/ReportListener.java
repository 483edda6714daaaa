/*
 * Callback that saves an int value under a key within prefsName.
 */
package com.telbelia.photovideomaker;

public interface ReportListener {
    void saveInt(String prefsName, String key, int value);
}
