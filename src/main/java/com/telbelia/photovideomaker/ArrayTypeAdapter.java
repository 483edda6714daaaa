package com.telbelia.photovideomaker;

import com.google.gson.stream.JsonWriter;

import java.lang.reflect.Array;

public class ArrayTypeAdapter extends TypeAdapter<Object> {
    public final TypeAdapter elementAdapter;

    public ArrayTypeAdapter(TypeAdapter typeAdapter) {
        this.elementAdapter = typeAdapter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object object) {
        // A null array writes nothing, not even a null value.
        if (object == null) {
            return;
        }

        // Reflection handles primitive and object arrays alike.
        int length = Array.getLength(object);
        for (int i = 0; i < length; i++) {
            this.elementAdapter.write(jsonWriter, Array.get(object, i));
        }
    }
}
