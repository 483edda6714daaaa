/*
 * Reads a point from JSON and scales both coordinates. Array and object forms go to
 * PointListParser, while two bare numbers are read here directly.
 */
package com.telbelia.photovideomaker;

import android.graphics.PointF;

public class PointFParser implements ShapeParser  {
  public static final PointFParser INSTANCE = new PointFParser();

  @Override
  public Object parse(JsonReader reader, float scale) throws JsonParseException {
    JsonReader.JsonToken token = reader.peek();
    if (token == JsonReader.JsonToken.BEGIN_ARRAY) {
      return PointListParser.parsePoint(reader, scale);
    } else if (token == JsonReader.JsonToken.BEGIN_OBJECT) {
      return PointListParser.parsePoint(reader, scale);
    } else if (token == JsonReader.JsonToken.NUMBER) {
      PointF point = new PointF(
          ((float) reader.nextDouble()) * scale,
          ((float) reader.nextDouble()) * scale);
      // Any values left in the current container after the two coordinates are skipped, so the
      // reader ends at that container's end.
      while (reader.hasNext()) {
        reader.skipValue();
      }
      return point;
    } else {
      throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
    }
  }
}
