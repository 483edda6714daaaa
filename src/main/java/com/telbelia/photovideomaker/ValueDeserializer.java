/*
 * Converts a Gson JsonElement of the given type into a T, with the Gson context passed along.
 */
package com.telbelia.photovideomaker;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface ValueDeserializer<T> {
  T deserialize(JsonElement jsonInput, Type type, JsonDeserializationContext deserializationContext);
}
