/*
 * Pull-to-refresh handler for the feedback record list that allows a pull only when the content is
 * scrolled to its top, then reloads from the first page.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class FeedbackRecordRefreshHandler implements PtrHandler {
    final FeedbackRecordFragment fragment;

    FeedbackRecordRefreshHandler(FeedbackRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Setting page to 1 first makes the load callback clear the adapter before it adds the
        // fresh results.
        this.fragment.page = 1;
        fragment.loadData();
    }
}
