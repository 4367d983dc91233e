/*
 * Pull-to-refresh handler for the group-buy center. Whether a pull may start is judged on the
 * activity's mRecyclerView, not on the content view passed in. Starting a pull resets page to 1
 * and calls loadData(false).
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PintuanCenterRefreshHandler
        implements PtrHandler {
    final PintuanCenterActivity activity;

    PintuanCenterRefreshHandler(PintuanCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.activity.mRecyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.page = 1;
        this.activity.loadData(false);
    }
}
