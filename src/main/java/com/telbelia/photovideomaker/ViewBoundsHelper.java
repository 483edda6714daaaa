package com.telbelia.photovideomaker;

import android.view.View;

/**
 * Sets a child view's bounds without a layout pass (the role of androidx.transition's ViewUtilsBase).
 */
public class ViewBoundsHelper {
    public void layoutChild(View child, int left, int top, int right, int bottom) {
        child.setLeft(left);
        child.setTop(top);
        child.setRight(right);
        child.setBottom(bottom);
    }
}
