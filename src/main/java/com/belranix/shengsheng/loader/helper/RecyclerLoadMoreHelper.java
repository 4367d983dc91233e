/*
 * Adds paging to a RecyclerView. The current adapter is wrapped with one that carries a footer
 * view, and a scroll listener checks on each scroll-state change whether the end has been reached.
 * If it has and the footer is idle, the footer switches to loading and the reload callback fetches
 * the next page. The loader then drives the footer through load, refresh and loadMore, which show
 * the error, idle and end states.
 */
package com.belranix.shengsheng.loader.helper;

import android.support.v7.widget.RecyclerView;

import com.belranix.shengsheng.loader.helper.contract.LoadHelper;
import com.belranix.shengsheng.loader.helper.contract.LoadMoreFooterView;
import com.belranix.shengsheng.loader.helper.adapter.RecyclerLoadMoreAdapter;
import com.belranix.shengsheng.loader.helper.listener.OnEmptyListener;
import com.belranix.shengsheng.loader.helper.listener.OnReloadListener;

public class RecyclerLoadMoreHelper implements LoadHelper {

    private RecyclerView recyclerView;
    private OnReloadListener loadMoreCallback;

    private RecyclerLoadMoreAdapter adapter;
    private LoadMoreFooterView loadMoreView;

    /**
     * Starts at -1, which matches no RecyclerView scroll state, so nothing loads before the first
     * state change.
     */
    int scrollState = -1;
    private boolean enabled = true;

    public RecyclerLoadMoreHelper(RecyclerView recyclerView) {

        this.recyclerView = recyclerView;
        // The list's adapter must be set before this point. bindAdapter wraps whatever adapter is
        // there now, and a later setAdapter would replace the wrapper.
        addScrollListener(this.recyclerView);
        setLoadMoreView(new LoadMoreFooter(this.recyclerView));
    }

    private void addScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
    }

    public void setLoadMoreView(LoadMoreFooterView loadMoreView) {
        this.loadMoreView = loadMoreView;
        bindAdapter(recyclerView);
    }

    /**
     * 使用添加FooterView的RecyclerLoadMoreAdapter包裹掉原来的adapter
     */
    private void bindAdapter(RecyclerView recyclerView) {
        RecyclerView.Adapter wrapped = recyclerView.getAdapter();
        adapter = new RecyclerLoadMoreAdapter(wrapped, loadMoreView.getRootView());
        recyclerView.setAdapter(adapter);
    }

    final void checkLoadMore(RecyclerView recyclerView) {
        boolean loadMore = false;
        if (enabled) {
            // For example, with 21 adapter items count is 20, so paging starts only once the child
            // at position 20 is on screen and scrolling has stopped.
            int pos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
            int count = recyclerView.getAdapter().getItemCount() - 1;
            loadMore = scrollState == RecyclerView.SCROLL_STATE_IDLE
                    && pos == count;
        } else {
            int pos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            loadMore = pos == 0;
        }

        if (loadMore && loadMoreView.isIdle() && loadMoreCallback != null) {
            // Switching to loading before the callback makes isLoading true when PagedLoader.load
            // checks it. The full loading view is then skipped, and further triggers are blocked
            // until the footer leaves the loading state.
            loadMoreView.showLoading();
            loadMoreCallback.onReload();
        }
    }

    @Override
    public void load() {
        loadMoreView.showError();
    }

    @Override
    public void refresh() {
        loadMoreView.showIdle();
    }

    @Override
    public void loadMore() {
        loadMoreView.showEmpty();
    }

    @Override
    public void showEmpty() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setReloadListener(OnReloadListener listener) {
        this.loadMoreCallback = listener;
    }

    @Override
    public void setLoadListener(OnEmptyListener listener) {
        loadMoreView.setListener(listener);
    }

    @Override
    public boolean isLoading() {
        return loadMoreView.isLoading();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }
}
