/*
 * Ends pull-to-refresh animations after a delay, optionally setting a success or failure status on
 * the loading layout first.
 */
package com.belranix.shengsheng.utils;

import android.os.Handler;
import android.view.View;

import com.evmeza.widget.pullfresh.PullToRefreshBase;

/**
 * 下拉刷新助手类
 */
public class PullRefreshUtils {
    public static void finishRefreshDelayed(PullToRefreshBase<? extends View> pullToRefreshBase, int delay) {
        // new Handler() binds to the calling thread's Looper, so these methods must run on a
        // thread that has one.
        new Handler().postDelayed(new RefreshRunnable(pullToRefreshBase), delay);
    }

    public static void finishRefresh(PullToRefreshBase<? extends View> pullToRefreshBase) {
        finishRefreshDelayed(pullToRefreshBase, 300);
    }

    public static void finishRefreshWithStatus(PullToRefreshBase<? extends View> pullRefreshView, boolean success) {
        // A null view is skipped, and any exception from the layout proxy is printed.
        if (pullRefreshView != null) {
            try {
                pullRefreshView.getLoadingLayoutProxy().setRefreshStatus(success);
                PullRefreshUtils.finishRefresh(pullRefreshView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
