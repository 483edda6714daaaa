/*
 * Returns a new StringBuilder that starts with s, made through StringHelper.newBuilder.
 */
package com.telbelia.photovideomaker;

public class StringBuilders {
    public static StringBuilder of(String s) {
        return StringHelper.newBuilder(s);
    }
}
