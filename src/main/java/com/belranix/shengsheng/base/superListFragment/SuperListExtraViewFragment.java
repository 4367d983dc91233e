/*
 * A pull-to-refresh list screen. Views are built in onCreateViewProxy and initViews, and then
 * onViewCreated hands control to the subclass through onInit. Data goes in through setItem or
 * addLoadMoreItem: each passes the list to mWrapperAdapter, which rebuilds the list that mAdapter
 * shows, and then compares the page size with mLoadMoreLimit to set the footer state.
 * LoadMoreHelper watches scrolling and calls onLoadMore near the end of the list; it shares
 * mLoadMoreState and mIsLoadingMore with the load-more methods. Methods that touch mAdapter,
 * mWrapperAdapter, mRefreshView or rootView need the views to exist, and only setItem checks for
 * that.
 */
package com.belranix.shengsheng.base.superListFragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evterix.lib.utils.CollectionUtils;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseFragment;
import com.belranix.shengsheng.delegate.LoadMoreDelegate;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Like SuperListFragment, but the root is a FrameLayout holding the refresh layout plus an
 * optional subclass view. Each load ends with a call to setItem, addLoadMoreItem or loadMoreError.
 */
public abstract class SuperListExtraViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreDelegate.LoadMoreErrorListener {

    SwipeRefreshLayout mRefreshView;
    private RecyclerView mRecyclerView;
    private SuperListAdapter mAdapter;
    private AdapterDelegatesManager<List<ListItemBean>> mDelegatesManager;
    /**
     * Equal to the state last given to mAdapter, since every change sets this field and then
     * passes it on; it is null until the first load result or load-more call.
     */
    private LoadMoreDelegate.State mLoadMoreState;
    private int mLoadMoreLimit;
    /**
     * How many items from the end a scroll starts the next page. It is 0 by default, so with 20
     * items the load waits until position 19 is visible.
     */
    private int mLoadMoreOffset;
    /**
     * true from the moment a scroll asks for a page until loadMoreEnd or loadMoreReset clears it.
     */
    private boolean mIsLoadingMore;
    private SuperListWrapperAdapter mWrapperAdapter;
    private List<ListItemBean> mHeaderList;
    private FrameLayout rootView;


    public SuperListExtraViewFragment() {
    }

    /**
     * Retries by calling onLoadMore directly. mIsLoadingMore is still true and the state is still
     * ERROR, so scrolling cannot start a second request while the retry runs.
     */
    @Override
    public void onLoadMoreErrorClick() {
        this.onLoadMore();
    }

    /**
     * END stops further scroll loads, because LoadMoreHelper acts only in LOADING.
     */
    public void loadMoreEnd() {
        this.mIsLoadingMore = false;
        this.mLoadMoreState = LoadMoreDelegate.State.END;
        this.mAdapter.setLoadMoreState(this.mLoadMoreState);
    }

    /**
     * The fragment is handed to SuperListAdapter in initViews and implements
     * LoadMoreErrorListener, so error taps come back to onLoadMoreErrorClick.
     */
    public void loadMoreError() {
        this.mLoadMoreState = LoadMoreDelegate.State.ERROR;
        this.mAdapter.setLoadMoreState(this.mLoadMoreState);
    }

    /**
     * A full page arrived, so more may follow; the effect is the same as loadMoreReset.
     */
    public void loadMoreCompleteOnce() {
        this.loadMoreReset();
    }

    /**
     * Clearing mIsLoadingMore together with setting LOADING lets the next downward scroll near the
     * end request another page.
     */
    public void loadMoreReset() {
        this.mIsLoadingMore = false;
        this.mLoadMoreState = LoadMoreDelegate.State.LOADING;
        this.mAdapter.setLoadMoreState(this.mLoadMoreState);
    }

    public void setItem(List<? extends ListItemBean> list) {
        // Calls made before the views exist are dropped and leave the load-more state unchanged.
        if (this.mWrapperAdapter != null) {
            this.mWrapperAdapter.setItem(list);
            // A replaced list, such as after a refresh, goes through the same page-size check, so
            // a short first page ends paging at once.
            this.checkLoadMoreIsEnd(list);
        }

    }

    /**
     * Unlike setItem there is no null check, so this needs initViews to have run.
     */
    public void setHeaderItem(List<? extends ListItemBean> list) {
        this.mWrapperAdapter.setHeaderItem(list);
    }

    public void setHeaderItem(ListItemBean item) {
        // Wraps one item in a one-element list for the wrapper's list call.
        ArrayList temp = new ArrayList();
        temp.add(item);
        this.mWrapperAdapter.setHeaderItem(temp);
    }

    /**
     * A page shorter than mLoadMoreLimit ends paging. With a limit of 20, a page of 20 items stays
     * in LOADING and a page of 7 switches to END.
     */
    private void checkLoadMoreIsEnd(List<? extends ListItemBean> list) {
        if (CollectionUtils.size(list) < this.mLoadMoreLimit) {
            this.loadMoreEnd();
        } else {
            this.loadMoreCompleteOnce();
        }

    }

    public void addLoadMoreItem(List<? extends ListItemBean> list) {
        // Only the size of the new page is checked, not the whole list: with a limit of 20,
        // appending 5 items to 40 gives 45 and switches to END.
        this.mWrapperAdapter.addLoadMoreItem(list);
        this.checkLoadMoreIsEnd(list);
    }

    public void setBackgroudColor(int colorId) {
        this.rootView.setBackgroundColor(colorId);
    }

    public void removeRangeItem(int startPosition, int itemCount) {
        this.mAdapter.removeRangeItem(startPosition, itemCount);
    }

    public void removeItem(int position) {
        this.mAdapter.removeItem(position);
    }

    public void notifyItemChange(int position) {
        this.mAdapter.notifyItemChanged(position);
    }

    public void setRefreshing(final boolean refreshing_) {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            public void run() {
                SuperListExtraViewFragment.this.mRefreshView.setRefreshing(refreshing_);
            }
        });
    }

    public void setRefreshComplete() {
        this.setRefreshing(false);
    }

    /**
     * Starts fetching the next page; called by LoadMoreHelper and by onLoadMoreErrorClick.
     */
    public abstract void onLoadMore();

    /**
     * Read once in initViews and passed to SuperListAdapter.
     */
    public abstract EmptyInfo getEmptyView();

    /**
     * Called once per view build, before SuperListAdapter is created from the manager, so every
     * view type must be registered here.
     */
    public abstract void addAdapterDelegate(AdapterDelegatesManager<List<ListItemBean>> delegatesManager);

    /**
     * Runs from onViewCreated, after initViews, so the adapters and the refresh layout already
     * exist.
     */
    public abstract void onInit(Bundle savedInstanceState);

    /**
     * null means no divider.
     */
    public abstract FlexibleDividerDecoration getItemDecoration();

    /**
     * Read once in onCreateViewProxy, so later changes are not seen.
     */
    public abstract int getLoadMoreLimit();

    @Override
    public abstract void onRefresh();

    /**
     * A disabled refresh layout ignores the pull gesture. This needs initViews to have run.
     */
    public void setRefreshable(boolean enable) {
        this.mRefreshView.setEnabled(enable);
    }

    public SwipeRefreshLayout getRefreshView() {
        return this.mRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }

    public void setIsLockCheckEmpty(boolean locked) {
        this.mAdapter.setIsLockCheckEmpty(locked);
    }

    public final SuperListAdapter getAdapter() {
        return this.mAdapter;
    }

    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The limit is read before any items arrive, because checkLoadMoreIsEnd compares page
        // sizes against it.
        this.mLoadMoreLimit = this.getLoadMoreLimit();
        this.rootView = (FrameLayout) inflater.inflate(R.layout.fragment_list2, container, false);
        this.initViews(this.rootView);
        // The root is a FrameLayout, so the extra view is stacked above the list. If the inflater
        // already attached the view to rootView, it has a parent and is not added again;
        // ViewGroup.addView throws for a view that already has a parent.
        View extra = this.onCreateExtraView(inflater, this.rootView, savedInstanceState);
        if (extra != null && extra.getParent() == null) {
            this.rootView.addView(extra);
        }

        return this.rootView;
    }

    /**
     * Return null for no extra view.
     */
    public abstract View onCreateExtraView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Subclass setup goes through onInit instead of overriding this.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.onInit(savedInstanceState);
    }

    void initViews(ViewGroup view) {
        this.mDelegatesManager = new AdapterDelegatesManager<>();
        // Delegates are registered before SuperListAdapter is built from the manager.
        this.addAdapterDelegate(this.mDelegatesManager);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.rcycl);
        // LoadMoreHelper casts the layout manager, so it must be a LinearLayoutManager set before
        // the listener is created.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.mAdapter = new SuperListAdapter(this.mDelegatesManager, this.getEmptyView(), this);
        this.mWrapperAdapter = new SuperListWrapperAdapter(this.mAdapter);
        // The RecyclerView shows mAdapter directly. mWrapperAdapter only rebuilds the item list it
        // hands to mAdapter.
        this.mRecyclerView.setAdapter(this.mAdapter);
        // With no item animator, notifyItemChange redraws the row without the default change
        // cross-fade.
        this.mRecyclerView.setItemAnimator(null);
        FlexibleDividerDecoration decoration = this.getItemDecoration();
        if (decoration != null) {
            this.mRecyclerView.addItemDecoration(decoration);
        }

        this.mRecyclerView.addOnScrollListener(new SuperListExtraViewFragment.LoadMoreHelper(this.mRecyclerView));
        // Here the refresh layout is a child of the root and is looked up inside initViews. It is
        // assigned before any refresh call can reach it.
        this.mRefreshView = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.mRefreshView.setOnRefreshListener(this);
        this.mRefreshView.setColorSchemeResources(R.color.bg_yellow_1);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Called directly rather than through the posted setRefreshing, so it takes effect at
        // once.
        this.mRefreshView.setRefreshing(false);
    }

    public void setLoadMoreOffset(int loadOffset) {
        // Read on every scroll event, so a new offset applies from the next scroll.
        this.mLoadMoreOffset = loadOffset;
    }

    /**
     * The layout manager is captured once, so the RecyclerView must keep the LinearLayoutManager
     * set in initViews.
     */
    private class LoadMoreHelper extends RecyclerView.OnScrollListener {
        private final LinearLayoutManager mLayoutManager;

        public LoadMoreHelper(RecyclerView recyclerView) {
            this.mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Fires only on downward scrolls, only in LOADING state and only when no page is
            // pending. mLoadMoreState starts null, so nothing loads until the first setItem or
            // addLoadMoreItem. With 20 items and an offset of 3, a load starts once position 16 is
            // the last visible item.
            if (dy > 0 && SuperListExtraViewFragment.this.mLoadMoreState == LoadMoreDelegate.State.LOADING && !SuperListExtraViewFragment.this.mIsLoadingMore) {
                int totalItemCount = this.mLayoutManager.getItemCount();
                int firstVisibleItem = this.mLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = this.mLayoutManager.findLastVisibleItemPosition();
                // trigger loading once the last visible item is within mLoadMoreOffset of the end
                if (firstVisibleItem + Math.abs(lastVisibleItem - firstVisibleItem) >= totalItemCount - 1 - SuperListExtraViewFragment.this.mLoadMoreOffset) {
                    // This is set before onLoadMore so later scroll events cannot request the page
                    // again. loadMoreError leaves it set, so a retry comes only through
                    // onLoadMoreErrorClick.
                    SuperListExtraViewFragment.this.mIsLoadingMore = true;
                    SuperListExtraViewFragment.this.onLoadMore();
                    // Hides any pull-to-refresh spinner while the page loads. The call is posted
                    // and takes effect after onLoadMore returns.
                    SuperListExtraViewFragment.this.setRefreshComplete();
                }
            }

        }
    }
}
