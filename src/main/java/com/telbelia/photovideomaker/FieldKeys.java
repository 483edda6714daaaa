package com.telbelia.photovideomaker;

public class FieldKeys {

    /**
     * Calling of on a null reference works only because it is static.
     */
    public static final JsonReader.JsonNames defaultKeys = ((JsonReader.JsonNames) null).of("nm", "mm", "hd");

}
