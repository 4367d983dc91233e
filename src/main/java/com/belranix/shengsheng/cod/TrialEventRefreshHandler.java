/*
 * Pull-to-refresh handler for TrialEventListActivity. It lets PtrDefaultHandler decide whether a
 * pull may start.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * 下拉刷新
 */
class TrialEventRefreshHandler implements PtrHandler {
    private final TrialEventListActivity activity;

    TrialEventRefreshHandler(TrialEventListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Unlike the other refresh handlers, this one does not set page. The reload, and any page
        // reset, are left to activity.refresh().
        activity.refresh();
    }
}
