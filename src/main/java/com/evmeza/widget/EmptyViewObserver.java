/*
 * Adapter observer that forwards full changes, insertions and removals to
 * EmptyRecyclerView.updateEmptyView so the empty state is re-evaluated; item-change and move
 * notifications are not overridden and trigger nothing.
 */
package com.evmeza.widget;

import android.support.v7.widget.RecyclerView;

class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    final EmptyRecyclerView emptyRecyclerView;

    EmptyViewObserver(EmptyRecyclerView emptyRecyclerView) {
        super();
        this.emptyRecyclerView = emptyRecyclerView;
    }

    @Override
    public void onChanged() {
        emptyRecyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        emptyRecyclerView.updateEmptyView();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        emptyRecyclerView.updateEmptyView();
    }
}
