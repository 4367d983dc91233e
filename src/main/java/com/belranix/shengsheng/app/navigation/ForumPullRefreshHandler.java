/*
 * Pull-to-refresh handler for the forum home. Refresh is allowed only when the content can be
 * pulled down. Starting one resets the presenter's pages and the home info, reloads the header,
 * modules and task info, and fetches account, category and forum config data.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumApi;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull refresh event handler.
 */
class ForumPullRefreshHandler implements PtrHandler {

    private final ForumHomeFragment fragment;

    ForumPullRefreshHandler(ForumHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Both resets come first and are null-checked, so the reloads start from a cleared state.
        if (fragment.homePresenter != null)
            fragment.homePresenter.resetPages();
        if (fragment.homeInfo != null)
            fragment.homeInfo.clear();
        fragment.loadHeaderData(false);
        fragment.loadHomeModules(true);
        fragment.loadTaskInfo();
        ForumApi.getAccountInfo(false);
        ForumApi.fetchCategoryList();
        ForumApi.fetchForumConfig();
    }
}
