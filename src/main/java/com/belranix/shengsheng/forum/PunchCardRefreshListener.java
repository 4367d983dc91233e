/*
 * Drives pull-to-refresh on PunchCardDetailActivity: PtrDefaultHandler checks the pull, and each
 * refresh restarts the punch log from the first page.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PunchCardRefreshListener implements PtrHandler {

    final PunchCardDetailActivity activity;

    PunchCardRefreshListener(PunchCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.page = 1;
        // The keyword is cleared together with page, so the parser starts without a keyword, and
        // PunchCardLogCallback replaces rather than appends entries on page 1.
        this.activity.keyword = "";
        this.activity.requestLogs();
    }
}
