/*
 * Connects pull-to-refresh to DailySpecialActivity. A pull is allowed only when the content can be
 * pulled down, and each pull reloads from page 1.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class DailySpecialRefreshHandler implements PtrHandler {
    final DailySpecialActivity activity;

    DailySpecialRefreshHandler(DailySpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Page is reset before loading so that the list callback clears the old items.
        activity.page = 1;
        activity.loadData();
    }
}
