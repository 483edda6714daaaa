/*
 * Checked exception built from either a message or a wrapped cause exception.
 */
package com.telbelia.photovideomaker;

public final class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }

    public AppException(Exception e) {
        super(e);
    }
}
