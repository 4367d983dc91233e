/*
 * Pull-to-refresh handler for the mall portal. Refresh is allowed only when the content can be
 * pulled down. Starting one resets paging to page 1, returns the load-more footer to idle, fetches
 * the order config, and reloads the home data and config.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import com.belranix.shengsheng.cod.parse.OrderApi;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MallRefreshListener implements PtrHandler {

    private final MallPortalFragment fragment;

    MallRefreshListener(MallPortalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.pageNumber = 1;
        fragment.loadMoreHelper.showIdle();
        OrderApi.fetchConfig();
        fragment.loadHomeData(false);
        fragment.loadHomeConfig(false);
    }
}
