/*
 * Drives pull-to-refresh on the hot list. A pull is allowed only when the content can be pulled
 * down, and starting a refresh resets paging to page 1 and reloads from the network without the
 * cache.
 */
package com.belranix.shengsheng.live.fragment;

import android.view.View;

import com.belranix.shengsheng.http.ReadCacheEnum;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 圈子-直播-热门列表-刷新事件监听类
 */
class LiveHotRefreshHandler implements PtrHandler {

    final LiveHotFragment hotFragment;

    LiveHotRefreshHandler(LiveHotFragment hotFragment) {
        this.hotFragment = hotFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // page must be reset before loading. The response handler clears hotAnchors and skips
        // duplicate filtering only when page is 1.
        hotFragment.page = 1;
        LiveHotFragment.loadHotList(hotFragment, ReadCacheEnum.NEVER_READ_CACHE);   //获取网络数据
    }
}
