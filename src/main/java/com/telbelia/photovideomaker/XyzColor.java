/*
 * Converts a CIE XYZ colour to a packed opaque sRGB int.
 */
package com.telbelia.photovideomaker;

public class XyzColor {
    /**
     * CIE XYZ (Y scaled to 100) to an opaque sRGB colour.
     */
    public static int toArgb(float x, float y, float z) {
        // Linear sRGB components, divided by 100 so that Y = 100 maps to about 1.
        float[] linear = {
                (3.2406F * x - 1.5372F * y - 0.4986F * z) / 100.0F,
                (-0.9689F * x + 1.8758F * y + 0.0415F * z) / 100.0F,
                (0.0557F * x - 0.2040F * y + 1.0570F * z) / 100.0F};
        int argb = 0xFF000000;
        for (int i = 0; i < 3; i++) {
            // sRGB gamma: linear below 0.0031308, otherwise the 1/2.4 power curve.
            float c = linear[i] <= 0.0031308F ? 12.92F * linear[i] : 1.055F * (float) Math.pow(linear[i], 1.0 / 2.4) - 0.055F;
            // Clamped to 0..255 and shifted to bits 16, 8 and 0 for red, green and blue.
            argb |= Math.max(0, Math.min(255, Math.round(c * 255.0F))) << (16 - 8 * i);
        }
        return argb;
    }
}
