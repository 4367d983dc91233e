/*
 * Connects the pull-to-refresh frame of LiveAttentionFragment to a full reload from page 1.
 */
package com.belranix.shengsheng.live.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class LiveAttentionRefreshHandler implements PtrHandler {
    final LiveAttentionFragment fragment;

    LiveAttentionRefreshHandler(LiveAttentionFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.reload();
    }
}
