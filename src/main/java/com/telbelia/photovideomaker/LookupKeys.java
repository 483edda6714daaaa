package com.telbelia.photovideomaker;

/**
 * of is static, so calling it through a null reference does not throw.
 */
public class LookupKeys {

	// Attribute Keys
	public static final JsonTokenReader.JsonNames attributeKeys = ((JsonTokenReader.JsonNames) null).of("ch", "size", "w", "style", "fFamily", "data");

	// Shape Keys
	public static final JsonTokenReader.JsonNames shapeKeys = ((JsonTokenReader.JsonNames) null).of("shapes");

	}
