/*
 * Contract for the load-more part of a paged loader: besides the four state calls, it takes a
 * reload listener and an empty listener and reports whether a load is running.
 */
package com.belranix.shengsheng.loader.helper.contract;

import com.belranix.shengsheng.loader.helper.listener.OnEmptyListener;
import com.belranix.shengsheng.loader.helper.listener.OnReloadListener;

/**
 * The load-more side of a paged loader: load (a next page failed), refresh (more pages remain),
 * loadMore (no page remains), showEmpty (the data changed).
 */
public interface LoadHelper {
    void load();

    void refresh();

    void loadMore();

    void showEmpty();

    void setReloadListener(OnReloadListener listener);

    void setLoadListener(OnEmptyListener listener);

    boolean isLoading();
}
