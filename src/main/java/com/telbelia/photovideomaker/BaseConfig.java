package com.telbelia.photovideomaker;

/**
 * Base type of the configurations.
 */
public class BaseConfig {
}
