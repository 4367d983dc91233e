/*
 * Pull-to-refresh handler for the order list that permits a pull only when the content is at its
 * top.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MineOrdersRefreshHandler implements PtrHandler {
    final MineOrdersListActivity activity;

    MineOrdersRefreshHandler(MineOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // needReload must be set before loadOrders, so the load callback clears the old orders
        // when the new ones arrive.
        activity.needReload = true;
        activity.loadOrders();
    }
}
