package com.telbelia.photovideomaker;

import com.google.gson.Gson;

/**
 * Gson converter, kept after the built-in one. Service methods that take and return okhttp3
 * bodies never reach it.
 */
public class JsonConverterFactory {
    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }
}
