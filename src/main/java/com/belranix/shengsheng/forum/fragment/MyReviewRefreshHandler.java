/*
 * Pull-to-refresh handler for the review list that keeps the default pull check. A refresh resets
 * the fragment's page to 0 before calling loadNextPage.
 */
package com.belranix.shengsheng.forum.fragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class MyReviewRefreshHandler extends PtrDefaultHandler {
    final ForumMyReviewFragment fragment;

    MyReviewRefreshHandler(ForumMyReviewFragment forumMyReviewFragment) {
        this.fragment = forumMyReviewFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.page = 0;
        this.fragment.loadNextPage();
    }
}
