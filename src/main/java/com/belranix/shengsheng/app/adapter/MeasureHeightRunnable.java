/*
 * Records the grid view's current height as the adapter's expandedHeight and copies it into the
 * wrapper's layout params, then requests layout on the grid view.
 */
package com.belranix.shengsheng.app.adapter;

import android.widget.LinearLayout;

class MeasureHeightRunnable implements Runnable {

    final ForumHomeAdapter adapter;

    MeasureHeightRunnable(ForumHomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.expandedHeight = adapter.myCircleHolder.gridView.getHeight();
        // The cast requires the wrapper to sit in a LinearLayout; any other parent makes it throw.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adapter.myCircleHolder.wrapper.getLayoutParams();
        lp.height = adapter.expandedHeight;
        adapter.myCircleHolder.gridView.requestLayout();
    }

}
