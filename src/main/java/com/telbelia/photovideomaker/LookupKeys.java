package com.telbelia.photovideomaker;

/**
 * of is static, so calling it through a null reference does not throw.
 */
public class LookupKeys {

	// Attribute Keys
	public static final JsonReader.JsonNames attributeKeys = ((JsonReader.JsonNames) null).of("ch", "size", "w", "style", "fFamily", "data");

	// Shape Keys
	public static final JsonReader.JsonNames shapeKeys = ((JsonReader.JsonNames) null).of("shapes");

	}
