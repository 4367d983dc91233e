/*
 * Wraps another RecyclerView adapter and appends one fixed footer view after its rows. Positions
 * below the wrapped count pass straight through, so outer and wrapped positions are the same. The
 * footer sits at the wrapped count: position 5 when the wrapped adapter has 5 rows. Change notices
 * from the wrapped adapter are forwarded with the same positions, and moves become a full refresh.
 */
package com.belranix.shengsheng.loader.helper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the wrapped adapter's rows followed by one footer row (the load-more view). Changes of
 * the wrapped adapter are passed on.
 */
public class RecyclerLoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The wrapped adapter must not use this view type, or its rows would be given the footer
     * holder.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter wrapped;
    private final View footerView;

    public RecyclerLoadMoreAdapter(RecyclerView.Adapter wrapped, View footerView) {
        this.wrapped = wrapped;
        this.footerView = footerView;
        // Registered once here and never removed, so the wrapped adapter keeps a reference to this
        // wrapper.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == wrapped.getItemCount()) {
            return TYPE_FOOTER;
        }
        return wrapped.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // Every footer holder gets the same footerView instance, which only works because
            // there is a single footer row.
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer needs no binding; its view is shown as given.
        if (position < wrapped.getItemCount()) {
            wrapped.onBindViewHolder(holder, position);
        }
    }
}
