package com.telbelia.photovideomaker;

import java.io.IOException;

public final class StringEncoder implements Encoder {
    public static final StringEncoder instance = new StringEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        DataEncoders.Config config = DataEncoders.config;
        ((ValueWriter) obj2).writeString((String) obj);
    }
}
