/*
 * Scroll listener for a list laid out by a LinearLayoutManager. It calls onLoadMore when scrolling
 * stops with the last item fully visible after a forward scroll.
 */
package com.belranix.shengsheng.pub.inteface;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滑动到底部时加载更多的 OnScrollListener
 */
public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private LinearLayoutManager manager;

    public static String TAG = RecyclerOnScrollListener.class.getSimpleName();
    // 记录滑动的方向
    boolean isSlidingToLast = false;

    public RecyclerOnScrollListener(LinearLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The check runs only on the change to idle. It needs the last adapter position fully
        // visible and the last onScrolled delta forward, so reaching the bottom while moving
        // backward loads nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1
                && isSlidingToLast) {
            // 滑动到底部
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dx > 0表示右滑，dx < 0表示左滑，dy > 0表示上滑，dy < 0表示下滑
        super.onScrolled(recyclerView, dx, dy);
        // Forward means a positive dx or dy. A zero or negative delta on both axes clears the
        // flag.
        if (dx > 0 || dy > 0) {
            // 上滑
            isSlidingToLast = true;
        } else {
            // 下滑 或者 停止
            isSlidingToLast = false;
        }
    }

    public abstract void onLoadMore();
}
