/*
 * Encodes a value by casting it to String and writing it through a ValueWriter context.
 */
package com.telbelia.photovideomaker;

import java.io.IOException;

public final class StringEncoder implements Encoder {
    /**
     * One shared instance, since the encoder holds no state.
     */
    public static final StringEncoder instance = new StringEncoder();

    /**
     * A value that is not a String, or a context that is not a ValueWriter, throws
     * ClassCastException.
     */
    @Override
    public final void encode(Object value, Object context) throws IOException {
        ((ValueWriter) context).writeString((String) value);
    }
}
