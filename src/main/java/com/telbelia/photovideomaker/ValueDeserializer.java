package com.telbelia.photovideomaker;

import java.lang.reflect.Type;

/**
 * Turns a JSON input into a value of the requested type.
 */
public interface ValueDeserializer<T> {
  T deserialize(JsonInput jsonInput, Type type, DeserializationContext deserializationContext);
}
