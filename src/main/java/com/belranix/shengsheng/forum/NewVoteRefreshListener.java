/*
 * Pull-to-refresh handler for ForumNewVoteActivity: a refresh is allowed only when the content can
 * be pulled down, and starting one resets page and reloads votes without reading the cache.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.http.ReadCacheEnum;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class NewVoteRefreshListener implements PtrHandler {

    ForumNewVoteActivity activity;

    NewVoteRefreshListener(ForumNewVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Page 1 makes the list callback clear the old posts before adding new ones.
        activity.page = 1;
        activity.loadVotes(ReadCacheEnum.NEVER_READ_CACHE);
    }
}
