/*
 * Reads a color from JSON as three or four numbers, with or without an enclosing array, and packs
 * them into an Android ARGB int.
 */
package com.telbelia.photovideomaker;

import android.graphics.Color;

public class ColorParser implements ShapeParser {
  public static final ColorParser INSTANCE = new ColorParser();

  @Override
  public Object parse(JsonReader reader, float scale) throws JsonParseException {
    boolean isArray = reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }
    double r = reader.nextDouble();
    double g = reader.nextDouble();
    double b = reader.nextDouble();
    // Alpha is optional and defaults to 1.0.
    double a = reader.peek() == JsonReader.JsonToken.NUMBER ? reader.nextDouble() : 1.0;
    if (isArray) {
      reader.endArray();
    }

    // components given in 0..1 are scaled to 0..255
    if (r <= 1 && g <= 1 && b <= 1) {
      r *= 255;
      g *= 255;
      b *= 255;
      if (a <= 1) {
        a *= 255;
      }
    }
    return Color.argb((int) a, (int) r, (int) g, (int) b);
  }
}
