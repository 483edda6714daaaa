/*
 * Writes any Java array, primitive or object, as a JSON array by reading each element through
 * reflection and passing it to the element adapter in index order.
 */
package com.telbelia.photovideomaker;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;

public class ArrayTypeAdapter extends TypeAdapter<Object> {
    public final TypeAdapter elementAdapter;

    public ArrayTypeAdapter(TypeAdapter elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object array) throws IOException {
        // A null array writes a null value.
        if (array == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.beginArray();
        // Array.getLength also works on primitive arrays, and an empty array still writes the
        // opening and closing brackets.
        int length = Array.getLength(array);
        for (int i = 0; i < length; i++) {
            this.elementAdapter.write(jsonWriter, Array.get(array, i));
        }
        jsonWriter.endArray();
    }
}
