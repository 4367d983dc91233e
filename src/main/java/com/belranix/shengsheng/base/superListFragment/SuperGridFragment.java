/*
 * Abstract grid list screen with pull-to-refresh and paged loading. onCreateViewProxy inflates a
 * SwipeRefreshLayout, and initViews wires a GridLayoutManager, a SuperListAdapter driven by
 * delegates the subclass supplies, and a scroll listener that calls onLoadMore near the end of the
 * list. Subclasses feed pages back through setItem and addLoadMoreItem. Each page's size is
 * compared with getLoadMoreLimit to switch the footer between LOADING and END. mIsLoadingMore and
 * mLoadMoreState together gate the scroll trigger, so one load runs until a page or reset arrives.
 */
package com.belranix.shengsheng.base.superListFragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.evterix.lib.utils.CollectionUtils;

import com.hannesdorfmann.adapterdelegates2.AdapterDelegatesManager;
import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseFragment;
import com.belranix.shengsheng.delegate.LoadMoreDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperGridFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreDelegate.LoadMoreErrorListener {

    private SwipeRefreshLayout rootView;/** 根View */

    SwipeRefreshLayout mRefreshView;/** 刷新View */

    SuperListAdapter mAdapter;

    private RecyclerView mRecyclerView;

    /**
     * Page size, read once from getLoadMoreLimit; a page shorter than this ends paging.
     */
    private int mLoadMoreLimit;

    /**
     * Starts null, so scrolling cannot start a load until the first setItem or addLoadMoreItem
     * sets it; the scroll trigger fires only while it is LOADING.
     */
    private LoadMoreDelegate.State mLoadMoreState;

    private AdapterDelegatesManager<List<ListItemBean>> mDelegatesManager;/* view delegate 管理器 */

    private List<ListItemBean> mHeaderList;//头list

    /**
     * Shares mDelegatesManager and records which of its view types count as full-width headers.
     */
    HeaderDelegatesManager<List<ListItemBean>> mHeaderDelegatesManager;/* headerView delegate管理器 */

    /**
     * Items are set and appended through this wrapper around mAdapter, while mAdapter itself is
     * what the RecyclerView shows.
     */
    private SuperListWrapperAdapter mWrapperAdapter;

    /**
     * Retrying after a failed page calls onLoadMore directly, bypassing the scroll guard.
     */
    @Override
    public void onLoadMoreErrorClick() {
        onLoadMore();
    }

    public void loadMoreEnd() {
        mIsLoadingMore = false;
        mLoadMoreState = LoadMoreDelegate.State.END;
        mAdapter.setLoadMoreState(mLoadMoreState);
    }

    /**
     * Leaves mIsLoadingMore set, and the ERROR state blocks the scroll trigger, so only the
     * footer's retry starts a new load.
     */
    public void loadMoreError() {
        mLoadMoreState = LoadMoreDelegate.State.ERROR;
        mAdapter.setLoadMoreState(mLoadMoreState);
    }

    public void loadMoreCompleteOnce() {
        loadMoreReset();
    }

    /**
     * Clears the in-flight flag and re-arms the scroll trigger.
     */
    public void loadMoreReset() {
        mIsLoadingMore = false;
        mLoadMoreState = LoadMoreDelegate.State.LOADING;
        mAdapter.setLoadMoreState(mLoadMoreState);
    }
    /**
     * Ignored until initViews has created the wrapper. A refresh result replaces all items, stops
     * the spinner, and re-evaluates paging from this page's size.
     */
    public void setItem(List<? extends ListItemBean> items) {
        if(mWrapperAdapter != null) {
            mWrapperAdapter.setItem(items);
            //关闭刷新
            setRefreshComplete();
            checkLoadMoreIsEnd(items);
        }
    }

    public void setHeaderItem(List<? extends ListItemBean> items) {
        mWrapperAdapter.setHeaderItem(items);
    }

    public void setHeaderItem(ListItemBean item) {
        List<ListItemBean> items = new ArrayList<>();
        items.add(item);
        mWrapperAdapter.setHeaderItem(items);
    }

    /**
     * With a limit of 10, a page of 7 items ends paging, while a page of 10 re-arms it even if the
     * next page comes back empty.
     */
    private void checkLoadMoreIsEnd(List<? extends ListItemBean> items) {
        if(CollectionUtils.size(items) < mLoadMoreLimit) {
            loadMoreEnd();
        } else {
            loadMoreCompleteOnce();
        }
    }

    public void addLoadMoreItem(List<? extends ListItemBean> items) {
        mWrapperAdapter.addLoadMoreItem(items);

        checkLoadMoreIsEnd(items);
    }

    /**
     * 过滤已加载数据
     *
     * @param items
     * @param isSimpleMode 是否是简单模式，true代表lastViewDatas的最后一条为数据头，以顺序对位过滤
     */
    public void addFilteringLoadMoreItem(List<? extends ListItemBean> items, boolean isSimpleMode) {
        List<? extends ListItemBean> lastViewDatas = mWrapperAdapter.getItem();
        List<ListItemBean> checkedDatas = new ArrayList<>(items);
        // Simple mode drops every new item up to and including the last item now shown. For
        // example, with C shown last and a page of [B, C, D, E], indexOf gives 1 and count is 2,
        // leaving [D, E]. If C is not in the page, indexOf is -1, count is 0 and nothing is
        // dropped.
        if (isSimpleMode) {
            final int lastViewDatasIndex = lastViewDatas.size() - 1;
            ListItemBean lastViewBottom = lastViewDatas.get(lastViewDatasIndex);
            int filterIndex = checkedDatas.indexOf(lastViewBottom);
            int count = filterIndex - 0 + 1;
            for (int i = 0; i < count; i++) {
                checkedDatas.remove(0);
            }
        } else {
            // Otherwise each page item already shown is removed by equality, wherever it sits in
            // the page.
            for (ListItemBean listItemBean : items) {
                if (lastViewDatas.contains(listItemBean)) {
                    checkedDatas.remove(listItemBean);
                }
            }
        }
        // The end check sees the unfiltered page size, so filtering alone does not end paging.
        mWrapperAdapter.addLoadMoreItem(checkedDatas);
        checkLoadMoreIsEnd(items);
    }

    public void setBackgroudColor(int color) {
        rootView.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void removeRangeItem(int startIndex, int number) {
        mAdapter.removeRangeItem(startIndex, number);
    }

    public void removeItem(int index) {
        mAdapter.removeItem(index);
    }

    /**
     * 局部更新的意思
     * @param index
     */
    public void notifyItemChange(int index) {
        mAdapter.notifyItemChanged(index);
    }

    /**
     * Posted to the main looper so any thread can call this; the change applies on a later
     * main-thread turn, not immediately.
     */
    public void setRefreshing(final boolean refresh) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mRefreshView.setRefreshing(refresh);
            }
        });
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    public void setRefreshable(boolean enable) {
        mRefreshView.setEnabled(enable);
    }

    public SwipeRefreshLayout getRefreshView() {
        return mRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public final SuperListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View onCreateViewProxy(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mLoadMoreLimit = getLoadMoreLimit();
        mRefreshView = rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_list, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * onInit runs once the view hierarchy and adapter exist, so subclasses can start loading data
     * there.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onInit(savedInstanceState);
    }

    public abstract void onInit(Bundle savedInstanceState);

    public abstract EmptyInfo getEmptyView();

    public abstract int getLoadMoreLimit();

    public abstract RecyclerView.ItemDecoration getItemDecoration();

    public abstract void onLoadMore();

    public abstract int getGridSpanCount();

    public abstract void addAdapterDelegate(AdapterDelegatesManager<List<ListItemBean>> delegate);

    public abstract void addHeaderDelegate(HeaderDelegatesManager<List<ListItemBean>> headerDelegates);

    /** 刷新的允许函数 */
    @Override
    public abstract void onRefresh();

    /**
     * Subclass delegates are registered before the adapter is created, and the adapter then adds
     * its empty-view and load-more delegates to the same manager, so every view type comes from
     * one manager. Header types are recorded as each header delegate is added.
     */
    void initViews(ViewGroup root) {

        mDelegatesManager = new AdapterDelegatesManager<>();
        mHeaderDelegatesManager = new HeaderDelegatesManager<>(mDelegatesManager);
        addAdapterDelegate(mDelegatesManager);
        addHeaderDelegate(mHeaderDelegatesManager);

        mRecyclerView = (RecyclerView) root.findViewById(R.id.rcycl);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), getGridSpanCount());
        mRecyclerView.setLayoutManager(manager);
        // Footer and header rows span the full width, and every other row takes one cell; with a
        // span count of 3, a header fills its row while items sit three across.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mAdapter.getItemViewType(position);
                if(viewType == SuperListAdapter.TYPE_LOAD_MORE || mHeaderDelegatesManager.isHeaderType(viewType)) {
                    return manager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        mAdapter = new SuperListAdapter(mDelegatesManager, getEmptyView(), this);

        mWrapperAdapter = new SuperListWrapperAdapter(mAdapter);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(null);

        //设置分割线
        RecyclerView.ItemDecoration itemDecoration = getItemDecoration();
        if(itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // Added after setLayoutManager because the helper reads and casts the layout manager when
        // it is constructed.
        mRecyclerView.addOnScrollListener(new LoadMoreHelper(mRecyclerView));

        mRefreshView.setOnRefreshListener(this);

        mRefreshView.setColorSchemeResources(R.color.bg_yellow_1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRefreshView.setRefreshing(false);
    }


    private boolean mIsLoadingMore;

    /**
     * How many rows before the last one loading starts; 0 until set.
     */
    private int mLoadMoreOffset;

    public void setLoadMoreOffset(int offset) {
        mLoadMoreOffset = offset;
    }

    private class LoadMoreHelper extends RecyclerView.OnScrollListener {
        private final GridLayoutManager mLayoutManager;

        public LoadMoreHelper(RecyclerView recyclerView) {
            mLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls count. visibleCount equals the last visible position whenever
            // that is at or after the first. Example: 20 items, first 10, last 17 gives
            // visibleCount 17 against a threshold of 20-1-0 = 19, so no load; with an offset of 3
            // the threshold is 16 and loading starts.
            if (dy > 0 && mLoadMoreState == LoadMoreDelegate.State.LOADING && !mIsLoadingMore) {
                int visibleItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int visibleCount = firstVisibleItem + Math.abs(lastVisibleItem - firstVisibleItem);
                int moreOffset = visibleItemCount - 1 - mLoadMoreOffset;
                if(visibleCount >= moreOffset) {
                    mIsLoadingMore = true;
                    onLoadMore();
                    // Any pull-to-refresh spinner is stopped once paging starts.
                    setRefreshComplete();
                }
            }
        }
    }
}
