/*
 * Recomputes visibility from the adapter's item count on onChanged and on range inserts and
 * removals; other notifications such as item changes or moves keep the base class's empty defaults
 * and do not recompute.
 */
package com.telbelia.photovideomaker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telbelia.photovideomaker.DiffView.ReView;

/**
 * Shows the ReView's empty view instead of the list while its adapter has no items.
 */
public class ReViewDataObserver extends RecyclerView.AdapterDataObserver {

    public final ReView view;

    public ReViewDataObserver(ReView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter adapter = view.getAdapter();
        // Nothing changes while either the adapter or emptyView is null, so both must be set
        // before a notification has any effect.
        if (adapter != null && view.emptyView != null) {
            boolean empty = adapter.getItemCount() == 0;
            view.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            view.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Range inserts and removals reuse onChanged because only the resulting count matters, e.g.
     * removing the last item hides the list and shows emptyView.
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
