package com.telbelia.photovideomaker;

/**
 * Settings of the compat context wrappers; level is the compat level they work at.
 */
public final class CompatSettings {
    public static int level;
}
