/*
 * A single callback, fired at the list's end to fetch more.
 */
package com.belranix.shengsheng.loader.helper.listener;

/**
 * The list has scrolled to its end: load the next page.
 */
public interface OnReloadListener {
    void onReload();
}
