/*
 * Drives pull-to-refresh on the rank list. A pull is allowed only when the content can be pulled
 * down, and a refresh asks the fragment to request the ranking again.
 */
package com.belranix.shengsheng.live.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 圈子-直播-排名列表-刷新事件监听类
 */
class RankListRefreshHandler implements PtrHandler {

    final RankListFragment rankFragment;

    RankListRefreshHandler(RankListFragment rankFragment) {
        this.rankFragment = rankFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        rankFragment.requestData();   // 获取网络数据
    }
}
