/*
 * Declares a single callback for reporting a tagged exception.
 */
package com.telbelia.photovideomaker;

public interface ExceptionReporter {
    void reportException(String tag, Throwable throwable);
}
