/*
 * Pull-to-refresh handler for ForumHotPostActivity that allows a pull only from the top of the
 * content and restarts loading at page 1.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.http.ReadCacheEnum;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class HotPostRefreshHandler implements PtrHandler {

    final ForumHotPostActivity activity;

    HotPostRefreshHandler(ForumHotPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.page = 1;
        // The cache mode passed is NEVER_READ_CACHE, and because page is already 1,
        // HotPostListCallback clears the old posts when the result arrives.
        activity.loadPosts(ReadCacheEnum.NEVER_READ_CACHE);
    }
}
