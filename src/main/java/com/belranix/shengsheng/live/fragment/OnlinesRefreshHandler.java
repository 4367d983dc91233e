/*
 * Drives pull-to-refresh on the online-users list. Pulls are allowed only when the content can be
 * pulled down, and a refresh calls the fragment's requestData.
 */
package com.belranix.shengsheng.live.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 圈子-直播-在线列表-刷新事件监听类
 */
class OnlinesRefreshHandler implements PtrHandler {

    final OnlinesListFragment onlinesFragment;

    OnlinesRefreshHandler(OnlinesListFragment onlinesFragment) {
        this.onlinesFragment = onlinesFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // page is not touched here, so any reset to page 1 has to come from requestData.
        onlinesFragment.requestData();   // 重新获取最新网络数据
    }
}
