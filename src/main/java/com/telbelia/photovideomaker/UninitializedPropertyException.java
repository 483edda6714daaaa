/*
 * Unchecked exception that carries only a message, so callers need no throws clause.
 */
package com.telbelia.photovideomaker;

public class UninitializedPropertyException extends RuntimeException {

    public UninitializedPropertyException(String message) {
        super(message);
    }
}
