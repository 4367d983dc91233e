/*
 * Runs one request and reflects its progress in an optional state view, pull-to-refresh helper,
 * and success and failure listeners. load cancels any active request and shows loading unless a
 * refresh is in progress. It then sends the request with a RequestLoaderCallback, which parses
 * into the model and calls handleSuccess or handleFailure. A refresh makes the request skip the
 * cache for one round, and the mode read at construction is restored when the response arrives.
 */
package com.belranix.shengsheng.loader;

import com.loopj.android.http.RequestHandle;
import com.belranix.shengsheng.http.ReadCacheEnum;
import com.belranix.shengsheng.http.RequestBuild;
import com.belranix.shengsheng.http.RequestSender2;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.loader.listener.FailureListener;
import com.belranix.shengsheng.loader.listener.SuccessListener;
import com.belranix.shengsheng.loader.helper.contract.LoadMoreHelper;
import com.belranix.shengsheng.loader.helper.contract.LoadStateListener;
import com.belranix.shengsheng.loader.helper.listener.OnEmptyListener;
import com.belranix.shengsheng.loader.helper.listener.OnRefreshListener;
import com.belranix.shengsheng.loader.model.Model;

public class RequestLoader implements OnRefreshListener, OnEmptyListener {

    protected RequestHandle task;
    protected RequestBuild requestBuild;
    protected LoadMoreHelper refresher;
    protected LoadStateListener view;
    protected SuccessListener listener;
    protected FailureListener failureListener;

    Model model;

    protected ReadCacheEnum readCacheMode;

    public RequestLoader(RequestBuild requestBuild, Model model) {
        this.requestBuild = requestBuild;
        this.model = model;
        // Kept so the callback can restore it after a refresh has switched the request to
        // NEVER_READ_CACHE.
        this.readCacheMode = requestBuild.getReadCache();
    }

    public void setView(LoadStateListener view) {
        this.view = view;
        // Makes this loader the view's retry target, so that onEmpty re-runs load.
        this.view.setEmptyListener(this);
    }

    public void setRefresher(LoadMoreHelper refresher) {
        this.refresher = refresher;
        this.refresher.setRefreshListener(this);
    }

    public void setListener(SuccessListener listener) {
        this.listener = listener;
    }

    public void load() {
        cancelPending();
        // During pull-to-refresh the helper shows its own progress, so the view's onLoading,
        // which shows the activity's loading bar, is skipped.
        showLoadingIfIdle();
        task = RequestSender2.send(requestBuild, new RequestLoaderCallback(this));
    }

    @Override
    public void onRefresh() {
        requestBuild.setReadCache(ReadCacheEnum.NEVER_READ_CACHE);
        load();
    }

    @Override
    public void onEmpty() {
        load();
    }

    public void cancelPending() {
        // The reference is cleared only after cancel(true). Otherwise it stays until load() replaces
        // it.
        if (task == null || task.isCancelled() || task.isFinished()) return;
        task.cancel(true);
        task = null;
    }

    private void showLoadingIfIdle() {
        if (!isRefreshing() && view != null) {
            view.onLoading();
        }
    }

    protected boolean isRefreshing() {
        return refresher != null && refresher.isLoadMoreEnabled();
    }

    void handleSuccess(ResponseModel ret) {
        // loadState
        boolean refreshing = isRefreshing();
        if (refreshing) {
            refresher.setLoadMoreEnabled(true);
        }
        // listener
        if (listener != null) {
            listener.onResponse(ret);
        }
        // setData
        model.setData(refreshing, ret);
        if (view != null) {
            if (model.isEmpty()) {
                view.onNoContent();
            } else {
                view.onContentLoaded();
            }
        }
    }

    void handleFailure(ResponseModel ret) {
        // A failed refresh ends the refresh with false and does not switch the view to its error
        // state.
        if (isRefreshing()) {
            refresher.setLoadMoreEnabled(false);
        } else if (view != null) {
            view.onLoadError(ret.getNetErrorInfo());
        }
        if (failureListener != null) {
            failureListener.onResponse(ret);
        }
    }
}
