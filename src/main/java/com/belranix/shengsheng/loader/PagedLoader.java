/*
 * Loads a list one page at a time and keeps the page number as a request parameter that follows
 * the model's paging state. A refresh resets the model and refetches without the cache. A
 * next-page step advances the model, writes the new page into the shared params map and reloads.
 * Responses return through PagedLoaderCallback into handlePageSuccess or handlePageFailure, which
 * update the pull-to-refresh helper, the footer helper and the state view.
 */
package com.belranix.shengsheng.loader;

import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.loader.helper.contract.LoadHelper;
import com.belranix.shengsheng.loader.helper.listener.OnReloadListener;
import com.belranix.shengsheng.loader.model.ListModel;

import java.util.HashMap;

public class PagedLoader extends RequestLoader implements OnReloadListener {

    ListModel pagedModel;
    private String pageParamName;
    private HashMap<String, String> params;

    protected LoadHelper loadMoreView;

    /**
     * 使用默认的page作为获取下一页的参数
     */
    public PagedLoader(RequestBuild requestBuild, ListModel pagedModel) {
        this(requestBuild, pagedModel, "page");
    }

    public PagedLoader(RequestBuild requestBuild, ListModel pagedModel, String pageParamName) {
        super(requestBuild, pagedModel);
        this.pageParamName = pageParamName;
        this.pagedModel = pagedModel;
        // The same map is kept and changed on each page change in this class, then set on the
        // request again, so the page key carries the model's current page.
        this.params = requestBuild.getParams();
        params.put(pageParamName, String.valueOf(this.pagedModel.getPage()));
        this.requestBuild.setParams(params);
    }

    /**
     * Registers this loader as both the footer's next-page callback and its retry target. A retry
     * calls the inherited onEmpty, which reloads without advancing the page.
     */
    public void setListener(LoadHelper loadMoreView) {
        this.loadMoreView = loadMoreView;
        this.loadMoreView.setReloadListener(this);
        this.loadMoreView.setLoadListener(this);
    }

    @Override
    public void load() {
        cancelPending();
        showLoadingIfIdle();
        task = RequestSender2.send(requestBuild, new PagedLoaderCallback(this));
    }

    @Override
    public void onRefresh() {
        pagedModel.refresh();
        params.put(pageParamName, String.valueOf(pagedModel.getPage()));
        requestBuild.setParams(params);
        this.requestBuild.setReadCache(ReadCacheEnum.NEVER_READ_CACHE);
        load();
    }

    @Override
    public void onReload() {
        // The page advances before the load. If this request fails, a footer retry reloads the
        // same advanced page instead of calling next again.
        pagedModel.next();
        params.put(pageParamName, String.valueOf(pagedModel.getPage()));
        requestBuild.setParams(params);
        load();
    }

    private void showLoadingIfIdle() {
        // Footer paging shows its own progress, so the full loading view is skipped while the
        // footer is loading.
        if (!isRefreshing() && !isLoadingMore() && view != null) {
            view.onLoading();
        }
    }

    private boolean isLoadingMore() {
        return loadMoreView != null && loadMoreView.isLoading();
    }

    @Override
    protected boolean isRefreshing() {
        return super.isRefreshing() || pagedModel.isRefreshing();
    }

    void handlePageSuccess(ResponseModel ret) {
        // loadState
        if (isRefreshing() && refresher != null) {
            refresher.setLoadMoreEnabled(true);
        }
        // listener
        if (listener != null) {
            listener.onResponse(ret);
        }
        // setData
        pagedModel.setData(isRefreshing(), ret);
        updateLoadMoreState(ret);
        if (loadMoreView != null) {
            loadMoreView.showEmpty();
        }
        if (view != null) {
            if (pagedModel.isEmpty()) {
                view.onNoContent();
            } else {
                view.onContentLoaded();
            }
        }
    }

    private void updateLoadMoreState(ResponseModel ret) {
        if (loadMoreView == null) return;
        // When the model reports another page, the footer returns to idle so that scrolling can
        // request it. Otherwise the footer shows its end state.
        if (pagedModel.hasNext(ret)) {
            loadMoreView.refresh();
        } else {
            loadMoreView.loadMore();
        }
    }

    final void handlePageFailure(ResponseModel ret) {
        // Refresh comes first: a failed pull-to-refresh only ends the refresh, and a failed footer
        // page puts the footer into its error state. Only other loads show the error view.
        if (isRefreshing() && refresher != null) {
            refresher.setLoadMoreEnabled(false);
        } else if (isLoadingMore()) {
            loadMoreView.load();
        } else if (view != null) {
            view.onLoadError(ret.getNetErrorInfo());
        }
        if (failureListener != null) {
            failureListener.onResponse(ret);
        }
    }
}
