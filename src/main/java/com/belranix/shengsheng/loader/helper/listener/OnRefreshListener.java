/*
 * A single callback, run by a refresh helper when the user pulls.
 */
package com.belranix.shengsheng.loader.helper.listener;

/**
 * A pull-to-refresh has begun.
 */
public interface OnRefreshListener {
    void onRefresh();
}
