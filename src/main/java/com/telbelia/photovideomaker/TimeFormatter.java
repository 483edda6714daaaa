/*
 * Turns a duration in milliseconds into display text; the format is left to each implementation.
 */
package com.telbelia.photovideomaker;

public interface TimeFormatter {
    String formatMillis(long milliseconds);
}
