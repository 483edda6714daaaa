/*
 * Positions a child by calling setLeftTopRightBottom directly.
 */
package com.telbelia.photovideomaker;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewLayoutSetter extends ViewBoundsHelper {
  /**
   * Static, so it is shared by all instances.
   */
  public static boolean nativeSetterAvailable = true;

  @Override
  @SuppressLint("NewApi")
  public void layoutChild(View child, int left, int top, int right, int bottom) {
    if (nativeSetterAvailable) {
      try {
        child.setLeftTopRightBottom(left, top, right, bottom);

      } catch (NoSuchMethodError e) {
        // Later calls skip the setter, so the child's bounds are left unchanged.
        nativeSetterAvailable = false;
      }
    }
  }
}
