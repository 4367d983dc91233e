/*
 * Pull-to-refresh handler that forwards each refresh start to
 * BeautyShoppersListActivity.reloadList, which does the actual reloading.
 */
package com.belranix.shengsheng.forum;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class BeautyShoppersListRefreshListener extends PtrDefaultHandler {

    final BeautyShoppersListActivity activity;

    BeautyShoppersListRefreshListener(final BeautyShoppersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.reloadList();
    }
}
