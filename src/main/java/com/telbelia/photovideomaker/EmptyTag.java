/*
 * Marker interface with no methods that only tags implementing types.
 */
package com.telbelia.photovideomaker;

public interface EmptyTag {}
