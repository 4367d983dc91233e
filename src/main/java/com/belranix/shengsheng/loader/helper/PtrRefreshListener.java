/*
 * Wraps the pull-to-refresh handler given to PtrRefreshView. That handler still decides whether a
 * pull may start. When a refresh begins, it runs first and then the loader's onRefresh sends the
 * request.
 */
package com.belranix.shengsheng.loader.helper;

import android.view.View;

import com.belranix.shengsheng.loader.helper.listener.OnRefreshListener;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PtrRefreshListener implements PtrHandler {

    final PtrRefreshView owner;
    final OnRefreshListener refreshListener;

    PtrRefreshListener(PtrRefreshView owner, OnRefreshListener listener) {
        this.owner = owner;
        this.refreshListener = listener;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return owner.ptrHandler.checkCanDoRefresh(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        owner.ptrHandler.onRefreshBegin(frame);
        refreshListener.onRefresh();
    }
}
