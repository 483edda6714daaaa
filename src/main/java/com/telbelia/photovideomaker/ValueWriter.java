package com.telbelia.photovideomaker;

import java.io.IOException;

/**
 * Where an encoder writes a value.
 */
public interface ValueWriter {
    void writeString(String value) throws IOException;
}
