package com.telbelia.photovideomaker;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewPropertySetter {
    /**
     * Branch-free clamp to 0..255. The first step zeroes negatives, since value >> 31 is all ones for
     * them; the second keeps min(value, 255). So -4 gives 0, 300 gives 255 and 128 stays 128.
     */
    public static int clamp255(int value) {
        int nonNegative = value & (~(value >> 31));
        int excess = nonNegative - 255;
        return ((excess & (excess >> 31)) + 255) | 0;
    }

    /**
     * Calls the view's public setter named "set" plus the attribute name through reflection, using
     * the interpolated values in values. A missing or inaccessible setter is printed and ignored,
     * while string attributes throw.
     */
    public static void applyInterpolatedValue(androidx.constraintlayout.widget.ConstraintAttribute attribute, View view, float[] values) {
        Class<?> cls = view.getClass();
        StringBuilder builder = StringBuilders.of("set");
        builder.append(attribute.mName);
        String methodName = builder.toString();
        try {
            switch (attribute.mType) {
                case BOOLEAN_TYPE:
                    boolean booleanValue = true;
                    Method method = cls.getMethod(methodName, Boolean.TYPE);
                    // Values above 0.5 map to true; exactly 0.5 and NaN map to false.
                    if (!(values[0] > 0.5f)) {
                        booleanValue = false;
                    }
                    method.invoke(view, Boolean.valueOf(booleanValue));
                    return;
                case DIMENSION_TYPE:
                    cls.getMethod(methodName, Float.TYPE).invoke(view, Float.valueOf(values[0]));
                    return;
                case FLOAT_TYPE:
                    cls.getMethod(methodName, Float.TYPE).invoke(view, Float.valueOf(values[0]));
                    return;
                case INT_TYPE:
                    // The cast truncates toward zero, e.g. 2.9 becomes 2.
                    cls.getMethod(methodName, Integer.TYPE).invoke(view, Integer.valueOf((int) values[0]));
                    break;
                case COLOR_DRAWABLE_TYPE:
                    Method drawableSetter = cls.getMethod(methodName, Drawable.class);
                    // values holds linear red, green, blue and alpha in 0..1. Colour channels are
                    // gamma-encoded with exponent 1/2.2 before scaling and alpha is not, e.g. red
                    // 0.5 gives about 0.73, then 186. The result is packed as ARGB.
                    int color = (clamp255((int) (((float) Math.pow(values[1], 0.45454545454545453d)) * 255.0f)) << 8) | (clamp255((int) (((float) Math.pow(values[0], 0.45454545454545453d)) * 255.0f)) << 16) | (clamp255((int) (((float) Math.pow(values[2], 0.45454545454545453d)) * 255.0f)) << 0) | (clamp255((int) (values[3] * 255.0f)) << 24);
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(color);
                    drawableSetter.invoke(view, colorDrawable);
                    return;
                case COLOR_TYPE:
                    Method colorSetter = cls.getMethod(methodName, Integer.TYPE);
                    // Same encoding as the drawable case, passed as a plain ARGB int.
                    colorSetter.invoke(view, Integer.valueOf((clamp255((int) (values[3] * 255.0f)) << 24) | (clamp255((int) (((float) Math.pow(values[0], 0.45454545454545453d)) * 255.0f)) << 16) | (clamp255((int) (((float) Math.pow(values[1], 0.45454545454545453d)) * 255.0f)) << 8) | (clamp255((int) (((float) Math.pow(values[2], 0.45454545454545453d)) * 255.0f)) << 0)));
                    return;
                case STRING_TYPE:
                    throw new RuntimeException("unable to interpolate strings " + attribute.mName);
                default:
                    break;
            }
        } catch (NoSuchMethodException e) {
            ViewDebugNames.getName(view);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            ViewDebugNames.getName(view);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
