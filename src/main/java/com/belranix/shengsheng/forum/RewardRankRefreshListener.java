/*
 * Pull-to-refresh handler for the reward rank list. Pulling is allowed only when the content is at
 * its top, and each refresh restarts paging at page 1.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RewardRankRefreshListener implements PtrHandler {
    final ForumRewardRankActivity activity;

    RewardRankRefreshListener(ForumRewardRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Page 1 makes RewardRankResponseCallback clear rankList and hide the empty view before it
        // adds results.
        this.activity.pageNumber = 1;
        this.activity.refreshData();
    }
}
