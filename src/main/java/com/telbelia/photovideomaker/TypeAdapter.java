package com.telbelia.photovideomaker;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes values of T as JSON (the writing half of gson's TypeAdapter).
 */
public abstract class TypeAdapter<T> {
    public abstract void write(JsonWriter out, T value) throws IOException;
}
