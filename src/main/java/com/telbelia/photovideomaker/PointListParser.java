/*
 * Parses points from a stream through the project's JsonReader and returns android PointF values
 * already multiplied by the caller's scale. parse walks an outer array and calls parsePoint for
 * each element.
 */
package com.telbelia.photovideomaker;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads points from JSON, each scaled by scale.
 */
public final class PointListParser {
    /**
     * Name table for selectName: index 0 is "x" and 1 is "y", matching the switch cases in
     * parsePoint.
     */
    public static final JsonReader.JsonNames XY = JsonReader.JsonNames.of("x", "y");

    /**
     * Reads an array of points.
     */
    public static List<PointF> parse(JsonReader reader, float scale) throws JsonParseException {
        List<PointF> points = new ArrayList<>();
        reader.beginArray();
        // The loop continues only while the next element is itself an array; an empty outer array
        // yields an empty list.
        while (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
            points.add(parsePoint(reader, scale));
        }
        reader.endArray();
        return points;
    }

    /**
     * Reads one point, written as [x, y] or as {"x": x, "y": y}.
     */
    public static PointF parsePoint(JsonReader reader, float scale) throws JsonParseException {
        float x = 0f;
        float y = 0f;
        if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();
            // Values past the first two, such as the 3 in [1, 2, 3], are skipped so endArray lands
            // on the closing bracket.
            while (reader.hasNext()) {
                reader.skipValue();
            }
            reader.endArray();
        } else {
            reader.beginObject();
            while (reader.hasNext()) {
                // Unknown keys are skipped with their values, and a missing x or y stays 0, so
                // {"x": 2} with scale 3 gives (6, 0).
                switch (reader.selectName(XY)) {
                    case 0:
                        x = (float) reader.nextDouble();
                        break;
                    case 1:
                        y = (float) reader.nextDouble();
                        break;
                    default:
                        reader.skipName();
                        reader.skipValue();
                }
            }
            reader.endObject();
        }
        // Scaling happens once here for both forms, e.g. [2, 5] with scale 1.5 gives (3, 7.5).
        return new PointF(x * scale, y * scale);
    }
}
