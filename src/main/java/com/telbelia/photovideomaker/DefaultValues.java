/*
 * Holds DEFAULT_VALUE, a constant set to zero at class initialization.
 */
package com.telbelia.photovideomaker;

public class DefaultValues extends BaseDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
