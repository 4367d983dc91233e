/*
 * Builds one child view per adapter item inside a LinearLayout, rebuilding every child whenever
 * the adapter reports a change or a new adapter is set. Item clicks are wired through one listener
 * that reports position and adapter item id. Every item is inflated at once, so cost grows with
 * adapter size.
 */
package com.evmeza.linearlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 用 LinearLayout 排列 adapter 全部条目的“列表”（不滚动、不复用），可嵌在可滚动容器中
 */
public class LinearListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(LinearListView parent, View view, int position, long id);
    }

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Both change and invalidation rebuild all children from scratch.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupChildren();
        }

        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };

    public LinearListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults to vertical unless the XML sets android:orientation itself.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregisters from the previous adapter so its later changes no longer rebuild this
            // view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        setupChildren();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Rebinds children that already exist. When the listener is null, bindClick returns early
        // and the old click handlers stay, but they check the field again and do nothing.
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i), i);
        }
    }

    private void setupChildren() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView means every item view is newly created; nothing is recycled.
            View child = adapter.getView(i, null, this);
            bindClick(child, i);
            addView(child);
        }
    }

    private void bindClick(View child, final int position) {
        // Skips binding when there is no listener or adapter, or when the position lies past the
        // adapter's current count.
        if (onItemClickListener == null || adapter == null || position >= adapter.getCount()) {
            return;
        }
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(LinearListView.this, v, position, adapter.getItemId(position));
                }
            }
        });
    }
}
