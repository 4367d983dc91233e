/*
 * Builds the single item list held by SuperListAdapter as header items followed by content items.
 * It keeps the headers and the current content separately so that setItem can rebuild that list
 * with headers first and setHeaderItem can replace only the leading header range. Header changes
 * are reported to the adapter as inserted or changed ranges at position 0.
 */
package com.belranix.shengsheng.base.superListFragment;

import cn.evterix.lib.utils.CollectionUtils;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SuperListWrapperAdapter {

    private SuperListAdapter mAdapter;
    private ArrayList<AdapterDelegate> mHeaderViews;
    private List<? extends ListItemBean> mContentItems;
    private List<? extends ListItemBean> mHeaderItems;
    private List<ListItemBean> mFooterItems;
    private List<ListItemBean> mTotalItems;


    public SuperListWrapperAdapter(SuperListAdapter adapter) {
        this.mAdapter = adapter;
        this.mHeaderViews = new ArrayList();
        this.mContentItems = new ArrayList();
        this.mHeaderItems = new ArrayList();
        this.mFooterItems = new ArrayList();
        // Edits go into the list returned by adapter.getItem(), and the adapter is then told which
        // range moved.
        this.mTotalItems = adapter.getItem();
    }

    /**
     * Matches by runtime class, not equality, and returns the index of the first header of that
     * class, or -1 if there is none or item is null.
     */
    public int findHeaderPosition(ListItemBean item) {
        if (item != null) {
            int position = 0;
            Iterator iterator = this.mHeaderItems.iterator();

            while (iterator.hasNext()) {
                ListItemBean headerItem = (ListItemBean) iterator.next();
                if (headerItem.getClass() != item.getClass()) {
                    ++position;
                } else {
                    return position;
                }
            }
        }

        return -1;
    }

    public void setHeaderItem(List<? extends ListItemBean> list) {
        if (this.mHeaderItems != null) {
            this.mTotalItems.removeAll(this.mHeaderItems);
        }

        if (list != null) {
            this.mTotalItems.addAll(0, list);
        }

        // If there were no headers before, the new ones are reported as inserted at 0. Otherwise
        // the old header count is reported as changed.
        if (CollectionUtils.isEmpty(this.mHeaderItems)) {
            this.mAdapter.insertedRangeItem(0, list != null ? list.size() : 0);
        } else {
            this.mAdapter.changeRangeItem(0, this.mHeaderItems.size());
        }

        this.mHeaderItems = list != null ? list : new ArrayList<ListItemBean>();
    }

    /**
     * Clears the list and rebuilds it as headers then content, so the header range at position 0
     * stays valid for setHeaderItem.
     */
    public void setItem(List<? extends ListItemBean> list) {
        this.mTotalItems.clear();
        this.mTotalItems.addAll(this.mHeaderItems);
        if (list != null) {
            this.mTotalItems.addAll(list);
        }

        this.mAdapter.setItem(this.mTotalItems);
        this.mContentItems = list;
    }

    public void setFooterItem(ListItemBean item) {
    }

    public void addLoadMoreItem(List<? extends ListItemBean> list) {
        this.mAdapter.addLoadMoreItem(list);
    }

    /**
     * Returns only the last content list passed to setItem, without headers; this is null if
     * setItem was given null.
     */
    public List<? extends ListItemBean> getItem() {
        return this.mContentItems;
    }
}
