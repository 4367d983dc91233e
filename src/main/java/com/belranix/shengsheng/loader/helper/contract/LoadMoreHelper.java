/*
 * A two-way contract: the helper calls the registered OnRefreshListener when a pull begins, and
 * the loader answers through setLoadMoreEnabled, whose state isLoadMoreEnabled reads back.
 */
package com.belranix.shengsheng.loader.helper.contract;

import com.belranix.shengsheng.loader.helper.listener.OnRefreshListener;

/**
 * The pull-to-refresh side of a loader: it reports a pull through the refresh listener, and the
 * loader ends it with setLoadMoreEnabled (true on success, false on failure).
 */
public interface LoadMoreHelper {
    void setLoadMoreEnabled(boolean enabled);

    void setRefreshListener(OnRefreshListener listener);

    /**
     * Whether a pull-to-refresh is running.
     */
    boolean isLoadMoreEnabled();
}
