package com.telbelia.photovideomaker;

/**
 * Why a request failed: an error code and a message.
 */
public class ErrorResult extends Exception {
    public final int errorCode;

    public ErrorResult(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
