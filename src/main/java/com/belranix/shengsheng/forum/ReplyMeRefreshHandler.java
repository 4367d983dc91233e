/*
 * Pull-to-refresh handler that sets pageNo to 0 and calls loadNextPage. The list callback treats
 * any pageNo of 1 or less as the first page, so it clears the old items.
 */
package com.belranix.shengsheng.forum;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class ReplyMeRefreshHandler extends PtrDefaultHandler {

    ForumReplyMeListActivity activity;

    ReplyMeRefreshHandler(ForumReplyMeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.pageNo = 0;
        activity.loadNextPage();
    }
}
