package com.telbelia.photovideomaker;

/**
 * Enum to identify the different type of gradients
 */
public enum GradientType {
    /**
     * Only linear and radial gradients are distinguished.
     */
    LINEAR, RADIAL
}
