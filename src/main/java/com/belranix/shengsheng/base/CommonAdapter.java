/*
 * Backs a list adapter with the in-memory mDataList. Count, item and id come straight from the
 * list, and getView hands row building to getItemView.
 */
package com.belranix.shengsheng.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items it keeps itself: subclasses build each row in getItemView.
 * Every change through the item methods refreshes the list.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    public Context mContext;

    public List<T> mDataList;

    public CommonAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public CommonAdapter(Context context, List<T> dataList) {
        mContext = context;
        // A given list is used as is, not copied, so outside changes show after the next notify.
        // null becomes an empty list.
        mDataList = dataList != null ? dataList : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it changes when items are added or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public int getPosition(T item) {
        // Matches with equals and returns -1 when the item is absent.
        return mDataList.indexOf(item);
    }

    public List<T> getItems() {
        // Returns the live list; changes made through it refresh the view only after
        // notifyDataSetChanged.
        return mDataList;
    }

    /**
     * Replaces the items with a copy of the given list (null: none).
     */
    public void setItems(List<T> items) {
        mDataList = new ArrayList<T>();
        if (items != null) {
            mDataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mDataList.add(item);
        notifyDataSetChanged();
    }

    public void addItemAll(List<T> items) {
        if (items != null) {
            mDataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItem() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
