/*
 * Re-reads the grid view's height into the adapter's expandedHeight. It then sets the wrapper's
 * height to collapsedHeight when the adapter is not expanded, and to that fresh expanded height
 * otherwise.
 */
package com.belranix.shengsheng.app.adapter;

import android.widget.LinearLayout;

class ToggleHeightRunnable implements Runnable {


    final ForumHomeAdapter adapter;

    ToggleHeightRunnable(ForumHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.expandedHeight = adapter.myCircleHolder.gridView.getHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adapter.myCircleHolder.wrapper.getLayoutParams();
        // expandedHeight is refreshed even when collapsing, so a later expand uses the grid's
        // latest height.
        if (!adapter.expanded) {
            lp.height = adapter.collapsedHeight;
        } else {
            lp.height = adapter.expandedHeight;
        }
        adapter.myCircleHolder.gridView.requestLayout();
    }
}
