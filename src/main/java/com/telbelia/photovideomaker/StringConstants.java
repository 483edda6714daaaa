package com.telbelia.photovideomaker;

/**
 * Lengths in the names of stored report files.
 */
public final class StringConstants {
    /**
     * "event" and a 10-digit counter start an event file's name, so files sort by this prefix.
     */
    public static final int prefixLength = 15;
}
