/*
 * Shows the top and bottom shadow views of a scrolling list only while more content lies past that
 * edge, and rechecks this on every scroll callback.
 */
package com.telbelia.photovideomaker;

import android.view.View;
import android.widget.AbsListView;

public class AlertListScrollListener implements AbsListView.OnScrollListener {
    public final View topShadow;
    public final View bottomShadow;

    public AlertListScrollListener(Object alertController, View topShadow, View bottomShadow) {
        this.topShadow = topShadow;
        this.bottomShadow = bottomShadow;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Either shadow may be null, and that edge is then skipped.
        if (topShadow != null) {
            // A direction of -1 asks whether the list can still scroll up. INVISIBLE keeps the
            // view's layout space, so the list does not shift.
            topShadow.setVisibility(view.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottomShadow != null) {
            bottomShadow.setVisibility(view.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
