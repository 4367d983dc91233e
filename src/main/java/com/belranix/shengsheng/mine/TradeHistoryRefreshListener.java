/*
 * Pull-to-refresh handler for the trade history list. It lets a pull start only when the library's
 * default check says the content can be pulled down, and when the refresh begins it calls
 * activity.refresh.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TradeHistoryRefreshListener implements PtrHandler {
    final TradeHistoryListActivity activity;

    TradeHistoryRefreshListener(TradeHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.refresh();
    }
}
