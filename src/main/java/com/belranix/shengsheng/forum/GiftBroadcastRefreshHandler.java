/*
 * Pull-to-refresh handler for ForumGiftBroadcastActivity: a pull is allowed only when the content
 * is scrolled to its top, and a refresh restarts the gift list from its first page.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class GiftBroadcastRefreshHandler implements PtrHandler {

    final ForumGiftBroadcastActivity activity;

    GiftBroadcastRefreshHandler(ForumGiftBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // page is reset first because GiftListCallback replaces the list only when page is 1; the
        // count badge is hidden here, and GiftCountCallback is what shows it again for a nonzero
        // count.
        activity.page = 1;
        activity.broadcastCountText.setVisibility(View.GONE);
        activity.requestGiftList();
    }
}
