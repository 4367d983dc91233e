/*
 * Supplies a ListView as the scrolling child of PullToRefreshBase and tells the base when a pull
 * may start: pull-down at the top edge, pull-up at the bottom edge. Both checks read the list's
 * current child layout.
 */
package com.evmeza.widget.pullfresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新/上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // Overrides any id coming from attrs with android.R.id.list.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        // An empty list counts as scrolled to the top, so a pull can start at once.
        if (lv.getChildCount() == 0) {
            return true;
        }
        View first = lv.getChildAt(0);
        // Ready only when adapter row 0 is the first child and its top has not moved above the top
        // padding, not even by a pixel.
        return lv.getFirstVisiblePosition() == 0 && first.getTop() >= lv.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView lv = getRefreshableView();
        int count = lv.getCount();
        // Uses the adapter row count, not the child count, and an empty adapter counts as at the
        // bottom.
        if (count == 0) {
            return true;
        }
        View last = lv.getChildAt(lv.getChildCount() - 1);
        // The null check covers rows that exist but have not been laid out as children yet.
        return lv.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }
}
