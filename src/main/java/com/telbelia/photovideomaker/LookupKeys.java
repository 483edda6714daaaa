/*
 * Holds two prebuilt JsonReader.JsonNames key lists: six attribute names, and "shapes" alone.
 */
package com.telbelia.photovideomaker;

public class LookupKeys {

	// Attribute Keys
	public static final JsonReader.JsonNames attributeKeys = JsonReader.JsonNames.of("ch", "size", "w", "style", "fFamily", "data");

	// Shape Keys
	public static final JsonReader.JsonNames shapeKeys = JsonReader.JsonNames.of("shapes");

	}
