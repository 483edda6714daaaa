package com.telbelia.photovideomaker;

/**
 * A value with a name.
 */
public interface NamedValue {
    String getName();
}
