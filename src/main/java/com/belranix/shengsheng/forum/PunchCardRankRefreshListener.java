/*
 * Drives pull-to-refresh on the punch ranking screen. PtrDefaultHandler decides when a pull is
 * allowed, and each refresh reloads the ranking from page 1.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PunchCardRankRefreshListener implements PtrHandler {

    final PunchCardRankActivity activity;

    PunchCardRankRefreshListener(PunchCardRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Page 1 makes PunchCardRankCallback clear the list and show the user's own rank again.
        this.activity.page = 1;
        this.activity.loadRank();
    }
}
