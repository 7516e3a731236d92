/*
 * Swaps the list for a separate empty view whenever the adapter has no items. An observer kept on
 * the current adapter rechecks the count on full changes, insertions and removals. setAdapter and
 * setEmptyView recheck too, so the state is right whichever of them is called first.
 */
package com.zalleza.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

// 可设置空视图的RecyclerView
public class EmptyRecyclerView extends RecyclerView {
    private View emptyView;
    private static final String TAG = "EmptyRecyclerView";

    /**
     * A single observer instance moves from adapter to adapter, so setAdapter unregisters exactly
     * what it registered.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            Log.i(TAG, "onItemRangeInserted" + itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(final Context context) {
        super(context);
    }

    public EmptyRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    private void updateEmptyState() {
        // With no adapter or no empty view, neither branch changes visibility and the list keeps
        // its current state.
        final boolean emptyViewVisible = getAdapter() != null && emptyView != null && getAdapter().getItemCount() == 0;
        if (emptyViewVisible) {
            emptyView.setVisibility(VISIBLE);
            // GONE rather than INVISIBLE, so the list takes no layout space while the empty view
            // shows.
            setVisibility(GONE);
        } else {
            if (emptyView != null && getAdapter() != null) {
                emptyView.setVisibility(GONE);
                setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        updateEmptyState();
    }

    public void setEmptyView(final View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
