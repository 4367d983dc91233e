/*
 * Pull-to-refresh handler for the daily-recommend list. The library's default pull-down check
 * decides whether a refresh may start. Starting one requests posts with refresh set to true, so
 * the list is replaced rather than appended to.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class DayRecommendRefreshChecker implements PtrHandler {

    final ForumDayRecommendPostActivity activity;

    DayRecommendRefreshChecker(ForumDayRecommendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.requestPosts(true);
    }
}
