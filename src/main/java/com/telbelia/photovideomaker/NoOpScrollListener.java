/*
 * Scroll listener for NestedScrollView whose callback does nothing, so setting it reacts to no
 * scroll change.
 */
package com.telbelia.photovideomaker;

import androidx.core.widget.NestedScrollView;

public class NoOpScrollListener implements NestedScrollView.OnScrollChangeListener {
   @Override
   public void onScrollChange(
            NestedScrollView v,
            int scrollX,
            int scrollY,
            int oldScrollX,
            int oldScrollY) {}
}
