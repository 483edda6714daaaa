package com.telbelia.photovideomaker;

/**
 * The outcome of an operation, given to ResultListener.onSuccess.
 */
public class Result {
}
