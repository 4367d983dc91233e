/*
 * A footer exposes its View through getRootView, is switched between states by the four show
 * methods, and reports idle or loading through the two queries.
 */
package com.belranix.shengsheng.loader.helper.contract;

import android.view.View;

import com.belranix.shengsheng.loader.helper.listener.OnEmptyListener;

/**
 * The footer row of a paged list and its states: idle, loading, no more, error (tap to retry).
 */
public interface LoadMoreFooterView {
    View getRootView();

    void setListener(OnEmptyListener listener);

    void showIdle();

    void showLoading();

    void showEmpty();

    void showError();

    boolean isIdle();

    boolean isLoading();
}
