/*
 * Unchecked exception that carries only a message.
 */
package com.telbelia.photovideomaker;

public final class ShowcaseException extends RuntimeException {
    public ShowcaseException(String message) {
        super(message);
    }
}
