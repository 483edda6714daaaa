package com.telbelia.photovideomaker;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewPropertySetter {
    /**
     * Branch-free clamp to 0..255. The first step zeroes negatives, since i >> 31 is all ones for
     * them; the second keeps min(i, 255). So -4 gives 0, 300 gives 255 and 128 stays 128.
     */
    public static int clamp255(int i) {
        int i2 = i & (~(i >> 31));
        int i3 = i2 - 255;
        return ((i3 & (i3 >> 31)) + 255) | 0;
    }

    /**
     * Calls the view's public setter named "set" plus the attribute name through reflection, using
     * the interpolated values in fArr. A missing or inaccessible setter is printed and ignored,
     * while string attributes throw.
     */
    public static void applyInterpolatedValue(androidx.constraintlayout.widget.ConstraintAttribute attribute, View view, float[] fArr) {
        Class<?> cls = view.getClass();
        StringBuilder builder = StringBuilders.of("set");
        builder.append(attribute.mName);
        String methodName = builder.toString();
        try {
            switch (attribute.mType) {
                case BOOLEAN_TYPE:
                    boolean z = true;
                    Method method = cls.getMethod(methodName, Boolean.TYPE);
                    // Values above 0.5 map to true; exactly 0.5 and NaN map to false.
                    if (!(fArr[0] > 0.5f)) {
                        z = false;
                    }
                    method.invoke(view, Boolean.valueOf(z));
                    return;
                case DIMENSION_TYPE:
                    cls.getMethod(methodName, Float.TYPE).invoke(view, Float.valueOf(fArr[0]));
                    return;
                case FLOAT_TYPE:
                    cls.getMethod(methodName, Float.TYPE).invoke(view, Float.valueOf(fArr[0]));
                    return;
                case INT_TYPE:
                    // The cast truncates toward zero, e.g. 2.9 becomes 2.
                    cls.getMethod(methodName, Integer.TYPE).invoke(view, Integer.valueOf((int) fArr[0]));
                    break;
                case COLOR_DRAWABLE_TYPE:
                    Method method2 = cls.getMethod(methodName, Drawable.class);
                    // fArr holds linear red, green, blue and alpha in 0..1. Colour channels are
                    // gamma-encoded with exponent 1/2.2 before scaling and alpha is not, e.g. red
                    // 0.5 gives about 0.73, then 186. The result is packed as ARGB.
                    int pow = (clamp255((int) (((float) Math.pow((double) fArr[1], 0.45454545454545453d)) * 255.0f)) << 8) | (clamp255((int) (((float) Math.pow((double) fArr[0], 0.45454545454545453d)) * 255.0f)) << 16) | (clamp255((int) (((float) Math.pow((double) fArr[2], 0.45454545454545453d)) * 255.0f)) << 0) | (clamp255((int) (fArr[3] * 255.0f)) << 24);
                    ColorDrawable colorDrawable = new ColorDrawable();
                    colorDrawable.setColor(pow);
                    method2.invoke(view, colorDrawable);
                    return;
                case COLOR_TYPE:
                    Method method3 = cls.getMethod(methodName, Integer.TYPE);
                    // Same encoding as the drawable case, passed as a plain ARGB int.
                    method3.invoke(view, Integer.valueOf((clamp255((int) (fArr[3] * 255.0f)) << 24) | (clamp255((int) (((float) Math.pow((double) fArr[0], 0.45454545454545453d)) * 255.0f)) << 16) | (clamp255((int) (((float) Math.pow((double) fArr[1], 0.45454545454545453d)) * 255.0f)) << 8) | (clamp255((int) (((float) Math.pow((double) fArr[2], 0.45454545454545453d)) * 255.0f)) << 0)));
                    return;
                case STRING_TYPE:
                    throw new RuntimeException("unable to interpolate strings " + attribute.mName);
                default:
                    break;
            }
        } catch (NoSuchMethodException e) {
            ViewDebugNames.getName(view);
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            ViewDebugNames.getName(view);
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
        }
    }
}
