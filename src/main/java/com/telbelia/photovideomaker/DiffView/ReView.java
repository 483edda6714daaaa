/*
 * RecyclerView that keeps one data observer attached to whichever adapter is current and stores an
 * empty view; setAdapter moves the observer and fires it once.
 */
package com.telbelia.photovideomaker.DiffView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telbelia.photovideomaker.ReViewDataObserver;

public class ReView extends RecyclerView {
    public RecyclerView.AdapterDataObserver dataObserver = new ReViewDataObserver(this);
    public View emptyView;

    public ReView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Unregistering must come before super.setAdapter, because getAdapter returns the new
        // adapter after it.
        if (null != getAdapter()) {
            getAdapter().unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);

        if (null != adapter) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        // Fires once so the observer reacts to the new adapter, or to none, at once.
        dataObserver.onChanged();
    }

    public void setEmptyView(final View emptyView) {
        this.emptyView = emptyView;
    }
}
