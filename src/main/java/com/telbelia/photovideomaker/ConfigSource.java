package com.telbelia.photovideomaker;

/**
 * Where a ConfigResult was read from.
 */
public class ConfigSource {
}
