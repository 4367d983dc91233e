/*
 * Connects the pull-to-refresh frame to PinTuanMineActivity. A pull is allowed only when the
 * content cannot scroll further up. A started refresh resets page to 1 before requesting, which
 * makes PinTuanMineListCallback replace the items instead of appending.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PinTuanMineRefreshHandler implements PtrHandler {
    final PinTuanMineActivity activity;

    PinTuanMineRefreshHandler(PinTuanMineActivity pinTuanMineActivity) {
        this.activity = pinTuanMineActivity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.activity.page = 1;
        this.activity.requestPage();
    }
}
