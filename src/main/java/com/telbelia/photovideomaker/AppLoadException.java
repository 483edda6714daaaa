/*
 * Checked exception that carries a message and, through the second constructor, a wrapped cause.
 */
package com.telbelia.photovideomaker;

public class AppLoadException extends Exception {

    public AppLoadException(String message) {
        super(message);
    }

    public AppLoadException(String message, Exception e){
        super(message,e);
    }

}
