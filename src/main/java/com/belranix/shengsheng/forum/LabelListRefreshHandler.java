/*
 * Pull-to-refresh handler for ForumLabelListActivity: a pull is allowed only when the content is
 * at its top, and a refresh reloads posts from the first page, reloads tags and resets the post
 * adapter's separator.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class LabelListRefreshHandler implements PtrHandler {

    final ForumLabelListActivity activity;

    LabelListRefreshHandler(ForumLabelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // pageIndex is reset before loadPosts so the reload starts from the first page rather than
        // continuing after the last page loaded.
        activity.pageIndex = 1;
        activity.loadPosts();
        activity.loadTags(false);
        activity.postAdapter.resetSeparator();
    }
}
