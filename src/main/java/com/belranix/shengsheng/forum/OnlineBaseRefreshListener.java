/*
 * Pull-to-refresh handler for ForumOnlineBaseActivity: a refresh is allowed only when the content
 * can be pulled down, and it restarts the list from page 1 with lastId reset to "0" before
 * loading.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OnlineBaseRefreshListener implements PtrHandler {


    ForumOnlineBaseActivity activity;

    OnlineBaseRefreshListener(ForumOnlineBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.page = 1;
        activity.lastId = "0";
        activity.loadList();
    }
}
