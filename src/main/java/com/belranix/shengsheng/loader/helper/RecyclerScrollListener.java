/*
 * Stores each new scroll state on the helper before asking it to check for paging, so the check
 * sees the state that just began.
 */
package com.belranix.shengsheng.loader.helper;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    final RecyclerLoadMoreHelper helper;

    RecyclerScrollListener(RecyclerLoadMoreHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        this.helper.scrollState = newState;
        this.helper.checkLoadMore(recyclerView);
    }
}
