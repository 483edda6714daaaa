package com.telbelia.photovideomaker;

/**
 * Where a response's message comes from.
 */
public interface ResponseSource {
    String getMessage();
}
