/*
 * A PlayCallback kind; PlayCallbackImpl implements it to play a creation.
 */
package com.telbelia.photovideomaker;

public interface VideoPlayCallback extends PlayCallback {
}
