package com.telbelia.photovideomaker;

/**
 * The data encoders' shared settings.
 */
public final class DataEncoders {
    public static Config config = new Config();

    public static class Config {
    }
}
