package com.telbelia.photovideomaker;

/**
 * Parses one value of an animation from JSON, scaling lengths by scale (the role of Lottie's
 * ValueParser).
 */
public interface ShapeParser {
    Object parse(JsonReader reader, float scale) throws JsonParseException;
}
