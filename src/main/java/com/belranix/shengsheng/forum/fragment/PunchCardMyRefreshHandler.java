/*
 * Lets pull-to-refresh on the my-cards tab start only when the content cannot scroll further up.
 * On refresh it reloads both the pending and the done card lists.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PunchCardMyRefreshHandler implements PtrHandler {

    final PunchCardMyFragment fragment;

    PunchCardMyRefreshHandler(PunchCardMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Both lists are cleared before either reload starts, so stale cards are dropped even if
        // one request fails.
        fragment.pendingCards.clear();
        fragment.doneCards.clear();
        fragment.loadPendingCards(false);
        fragment.loadDoneCards(false);
    }

}
