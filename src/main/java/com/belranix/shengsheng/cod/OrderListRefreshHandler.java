/*
 * Pull-to-refresh handler for the order list. A pull may start only when PtrDefaultHandler reports
 * the content view can be pulled down. Starting a pull resets page to 1 before requesting, so
 * OrderListCallback replaces the rows rather than appending to them.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OrderListRefreshHandler
        implements PtrHandler {
    final PinTuanOrderListActivity activity;

    OrderListRefreshHandler(PinTuanOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.page = 1;
        this.activity.requestOrderList();
    }
}
