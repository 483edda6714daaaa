/*
 * Parses a JSON shape object with keys c, v, i and o into ShapeData: a start point plus one cubic
 * curve per segment, with an extra closing segment when the shape is closed. Vertex and tangent
 * lists come from PointListParser. Tangents are stored relative to their vertex, so each control
 * point is the vertex plus its tangent.
 */
package com.telbelia.photovideomaker;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser implements ShapeParser {
  public static final ShapeDataParser instance = new ShapeDataParser();

  public static final JsonReader.JsonNames NAMES = JsonReader.JsonNames.of("c", "v", "i", "o");

  @Override
  public Object parse(
      JsonReader reader, float scale)
      throws JsonParseException {
    if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
      // The shape data may be wrapped in an array.
      reader.beginArray();
    }
    reader.beginObject();

    boolean closed = false;

    List<PointF> pointsArray = null;
    List<PointF> inTangents = null;
    List<PointF> outTangents = null;

    // Fields can arrive in any order, and unknown keys are skipped together with their values.
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          closed = reader.nextBoolean();
          break;
        case 1:
          pointsArray = PointListParser.parse(reader, scale);
          break;
        case 2:
          inTangents = PointListParser.parse(reader, scale);
          break;
        case 3:
          outTangents = PointListParser.parse(reader, scale);
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    if (reader.peek() == JsonReader.JsonToken.END_ARRAY) {
      reader.endArray();
    }

    // All three point lists are required, while a missing c leaves the shape open.
    if (pointsArray == null || inTangents == null || outTangents == null) {
      throw new IllegalArgumentException("Shape data was missing information.");
    }

    if (pointsArray.isEmpty()) {
      return new ShapeData(new PointF(), false, Collections.<CubicCurve>emptyList());
    }

    int length = pointsArray.size();
    PointF initialPoint = pointsArray.get(0);
    List<CubicCurve> shapeData = new ArrayList<>(length);

    // Segment i runs from vertex i-1 to vertex i. For example, vertices (0,0) and (10,0) with
    // out-tangent (3,0) and in-tangent (-3,0) give control points (3,0) and (7,0).
    for (int i = 1; i < length; i++) {
      PointF vertex = pointsArray.get(i);
      PointF previousVertex = pointsArray.get(i - 1);
      PointF cp1 = outTangents.get(i - 1);
      PointF cp2 = inTangents.get(i);

      PointF shapeCp1 = PointUtils.add(previousVertex, cp1);
      PointF shapeCp2 = PointUtils.add(vertex, cp2);
      shapeData.add(new CubicCurve(shapeCp1, shapeCp2, vertex));
    }

    // The closing segment goes from the last vertex back to the first, so n vertices yield n
    // curves when closed and n-1 when open.
    if (closed) {
      PointF vertex = pointsArray.get(0);
      PointF previousVertex = pointsArray.get(length - 1);
      PointF cp1 = outTangents.get(length - 1);
      PointF cp2 = inTangents.get(0);

      PointF shapeCp1 = PointUtils.add(previousVertex, cp1);
      PointF shapeCp2 = PointUtils.add(vertex, cp2);
      shapeData.add(new CubicCurve(shapeCp1, shapeCp2, vertex));
    }

    return new ShapeData(initialPoint, closed, shapeData);
  }
}
