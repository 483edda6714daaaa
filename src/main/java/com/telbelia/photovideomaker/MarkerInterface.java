/*
 * Interface without methods, used only to mark implementing types.
 */
package com.telbelia.photovideomaker;

public interface MarkerInterface {}
