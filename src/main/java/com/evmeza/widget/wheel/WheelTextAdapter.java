/*
 * Base for wheel adapters: subclasses give the item count and the text for each index, and getItem
 * inflates or reuses a row and puts that text into it. WheelView registers a Runnable here, and
 * notifyDataChanged runs every registered Runnable so the wheel rebuilds its rows.
 */
package com.evmeza.widget.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的文字条目 adapter：按 itemResource 布局创建条目，把 getItemText 的文字放进
 * itemTextResource 指定的 TextView。
 */
public abstract class WheelTextAdapter {

    protected Context context;
    private final int itemResource;
    private final int itemTextResource;
    /**
     * Filled only through the package-private register and unregister methods.
     */
    private final List<Runnable> observers = new ArrayList<Runnable>();

    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** index 位置的条目 View，convertView 可复用 */
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        // If the id is missing or is not a TextView, the row is returned without its text set.
        View text = view.findViewById(itemTextResource);
        if (text instanceof TextView) {
            ((TextView) text).setText(getItemText(index));
        }
        return view;
    }

    /** 数据或样式变化后通知滚轮重绘 */
    public void notifyDataChanged() {
        // Iterates over a copy, so an observer may unregister itself or others while running
        // without a ConcurrentModificationException.
        for (Runnable observer : new ArrayList<Runnable>(observers)) {
            observer.run();
        }
    }

    void registerObserver(Runnable observer) {
        // Duplicates are kept, so registering twice runs the observer twice. remove drops one
        // occurrence.
        observers.add(observer);
    }

    void unregisterObserver(Runnable observer) {
        observers.remove(observer);
    }
}
