package com.telbelia.photovideomaker;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Built-in converter: reads the whole response body in the background, so the callback can read
 * it on the main thread without network access.
 */
public class DefaultConverterFactory {

    public ResponseBody convert(ResponseBody body) throws IOException {
        return ResponseBody.create(body.contentType(), body.bytes());
    }
}
