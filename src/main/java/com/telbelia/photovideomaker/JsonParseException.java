package com.telbelia.photovideomaker;

import java.io.IOException;

/**
 * JSON that a JsonReader can't read.
 */
public class JsonParseException extends IOException {
    public JsonParseException(String message) {
        super(message);
    }
}
