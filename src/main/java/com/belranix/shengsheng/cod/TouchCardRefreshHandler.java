/*
 * Pull-to-refresh handler for TouchCardDetailListActivity. It lets PtrDefaultHandler decide
 * whether a pull may start and reloads the details from page 1.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class TouchCardRefreshHandler implements PtrHandler {
    private final TouchCardDetailListActivity activity;

    TouchCardRefreshHandler(TouchCardDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // page is reset before loadDetails so the callback clears the adapter and can show the
        // empty view for page 1.
        activity.page = 1;
        activity.loadDetails();
    }
}
