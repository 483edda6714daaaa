/*
 * Extends NestedScrollingParent2 with an onNestedScroll variant that also receives a consumed
 * array.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import androidx.core.view.NestedScrollingParent2;

public interface NestedScrollListener extends NestedScrollingParent2 {
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
