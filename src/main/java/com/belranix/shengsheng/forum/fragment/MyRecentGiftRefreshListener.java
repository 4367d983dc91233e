/*
 * Pull-to-refresh handler for the recent-gift list, allowing a pull whenever the library's default
 * content check passes. A refresh resets the fragment's page to 1 before loadGifts.
 * MyRecentGiftRequestCallback reads that page value to replace the list rather than append to it.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MyRecentGiftRefreshListener implements PtrHandler {
    final ForumMyRecentGiftFragment fragment;

    MyRecentGiftRefreshListener(ForumMyRecentGiftFragment forumMyRecentGiftFragment) {
        this.fragment = forumMyRecentGiftFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Page numbering starts at 1 here; the request callback increments it after each non-empty
        // page.
        this.fragment.page = 1;
        this.fragment.loadGifts();
    }
}
