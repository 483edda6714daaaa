/*
 * setTextColor resolves a colour resource through ContextCompat and applies it to a TextView, and
 * applyColor forwards to it; the other three helpers join strings.
 */
package com.telbelia.photovideomaker;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Text colour and string joining helpers.
 */
public class ColorUtils {
    public static void setTextColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    public static void applyColor(Context context, int colorRes, TextView textView) {
        setTextColor(context, colorRes, textView);
    }

    /**
     * Appends to the builder it is passed, so any text already in it stays at the front of the
     * result and the builder stays changed.
     */
    public static String buildCommand(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String surround(String a, String b, String c) {
        return a + b + c;
    }
}
