/*
 * Method-less interface whose only role is tagging implementing types.
 */
package com.telbelia.photovideomaker;

public interface StateMarker {}
