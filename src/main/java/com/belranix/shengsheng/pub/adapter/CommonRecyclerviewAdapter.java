/*
 * Generic RecyclerView adapter base that keeps its rows in an in-memory list and leaves
 * view-holder creation to subclasses. When an item listener is set, it attaches a shared click
 * relay to each new holder. The list methods only change data and never call a notify method, so
 * callers refresh the view themselves.
 */
package com.belranix.shengsheng.pub.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecyclerviewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> items = new ArrayList<>();
    /**
     * Package-private so that HolderClickListener can read it when a row is clicked.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createItemViewHolder(parent, viewType);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new HolderClickListener(this, holder));
        }
        return holder;
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public void add(T item) {
        items.add(item);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    public void replaceAll(List<T> items) {
        clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
