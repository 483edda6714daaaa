package com.telbelia.photovideomaker;

/**
 * Log tags of the work library.
 */
public final class WorkLogger {
    /**
     * "WM-" plus at most the first 20 characters of the name, so a tag stays within 23 characters.
     */
    public static String createTag(String name) {
        return "WM-" + (name.length() > 20 ? name.substring(0, 20) : name);
    }
}
