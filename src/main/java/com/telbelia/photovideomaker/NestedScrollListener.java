package com.telbelia.photovideomaker;

import android.view.View;

public interface NestedScrollListener extends NestedScrollParent {
    /**
     * Adds a scroll callback that takes a type and an int array.
     */
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
