/*
 * Holds one prebuilt set of three JSON key names for JsonReader matching.
 */
package com.telbelia.photovideomaker;

public class FieldKeys {

    public static final JsonReader.JsonNames defaultKeys = JsonReader.JsonNames.of("nm", "mm", "hd");

}
