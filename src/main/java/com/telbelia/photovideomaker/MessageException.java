/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.telbelia.photovideomaker;

public class MessageException extends RuntimeException {
    public MessageException(String error) {
        super(error);
    }
}
