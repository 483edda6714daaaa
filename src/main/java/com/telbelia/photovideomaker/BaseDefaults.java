package com.telbelia.photovideomaker;

/**
 * Base type of the default value holders.
 */
public class BaseDefaults {
}
