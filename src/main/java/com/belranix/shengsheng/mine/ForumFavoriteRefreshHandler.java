/*
 * Pull-to-refresh handler for the forum favorites list that permits a pull only when the content
 * is at its top, then reloads from the first page.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class ForumFavoriteRefreshHandler implements PtrHandler {
    final ForumFavoriteFragment fragment;

    ForumFavoriteRefreshHandler(ForumFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting page to 1 makes the load callback replace the adapter items instead of
        // appending to them.
        this.fragment.page = 1;
        this.fragment.loadFavorites();
    }
}
