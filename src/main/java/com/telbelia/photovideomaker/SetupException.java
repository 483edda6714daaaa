package com.telbelia.photovideomaker;

/**
 * The ffmpeg binary cannot be set up on this device.
 */
public class SetupException extends Exception {

    public SetupException(String message) {
        super(message);
    }
}
