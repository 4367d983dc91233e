/*
 * Pull-to-refresh handler for the nearby posts screen. A pull is allowed whenever the library's
 * default check says the content can be pulled down, and a refresh reloads nearby posts.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class NearPostRefreshHandler implements PtrHandler {
    final ForumNearPostActivity activity;

    NearPostRefreshHandler(ForumNearPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Paging restarts at page 1 and loadOnLocate is set before the load is requested.
        activity.page = 1;
        activity.loadOnLocate = true;
        activity.loadNearbyPosts();
    }
}
