/*
 * Five of these methods return a new StringBuilder that starts with the given text, and four of
 * them only forward to newBuilder, so a change there affects them all. concat joins a string with
 * the string form of any object.
 */
package com.telbelia.photovideomaker;

/**
 * String building helpers that the code calls under several names.
 */
public class StringHelper {
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder builderOf(String s) {
        return newBuilder(s);
    }

    public static StringBuilder createBuilder(String s) {
        return newBuilder(s);
    }

    public static StringBuilder newStringBuilder(String s) {
        return newBuilder(s);
    }

    /**
     * Plain string concatenation turns a null o into the text "null" instead of throwing.
     */
    public static String concat(String s, Object o) {
        return s + o;
    }
}
