/*
 * Pull-to-refresh handler for the recommended-posts list. Pulling is allowed only when the content
 * is at its top, and each refresh restarts paging before reloading.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class GuessYouLikeRefreshListener implements PtrHandler {
    final GuessYouLikeActivity activity;

    GuessYouLikeRefreshListener(GuessYouLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View head) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, head);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Page 1 makes GuessYouLikeLoadCallback clear the adapter before it adds the new posts.
        this.activity.pageNumber = 1;
        this.activity.loadRecommendPosts();
    }
}
