/*
 * Runnable posted by PullRefreshUtils that calls onRefreshComplete on the stored view, skipping a
 * null view and printing any exception it throws.
 */
package com.belranix.shengsheng.utils;

import com.evmeza.widget.pullfresh.PullToRefreshBase;

final class RefreshRunnable implements Runnable {
    final PullToRefreshBase refreshView;

    RefreshRunnable(PullToRefreshBase pullToRefreshBase) {
        refreshView = pullToRefreshBase;
    }

    @Override
    public void run() {
        try {
            if (refreshView != null)
                refreshView.onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
