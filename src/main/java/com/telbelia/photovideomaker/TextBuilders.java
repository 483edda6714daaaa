/*
 * Two StringBuilder helpers: one appends many parts and returns the resulting text, the other
 * creates a builder through StringHelper.
 */
package com.telbelia.photovideomaker;

public class TextBuilders {
    public static String appendAll(StringBuilder sb, String... parts) {
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static StringBuilder newBuilder(String s) {
        return StringHelper.newBuilder(s);
    }
}
