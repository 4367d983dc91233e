/*
 * Pull-to-refresh handler for the mall favorites list that permits a pull only when the content is
 * at its top.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MallFavoriteRefreshHandler implements PtrHandler{
    final MallFavoriteFragment fragment;
    MallFavoriteRefreshHandler(MallFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // No page counter is reset here, because the load callback replaces the adapter items with
        // the whole list.
        this.fragment.loadFavorites();
    }
}
