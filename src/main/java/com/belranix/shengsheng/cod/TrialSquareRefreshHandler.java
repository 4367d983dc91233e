/*
 * Pull-to-refresh handler for TrialSquareActivity. A pull is allowed only when the library's
 * default check finds that the content can be pulled down. Starting a refresh resets pageNo to 1
 * before calling loadList(false).
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class TrialSquareRefreshHandler implements PtrHandler {
    final TrialSquareActivity activity;

    TrialSquareRefreshHandler(TrialSquareActivity trialSquareActivity) {
        this.activity = trialSquareActivity;
    }

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.pageNo = 1;
        this.activity.loadList(false);
    }
}
