/*
 * Connects the pull-to-refresh frame to MyTrialListAllFragment. A pull is allowed only when the
 * library's default check finds the content cannot scroll further up. A started refresh reloads
 * the list through refreshWithoutCache.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MyTrialListRefreshHandler implements PtrHandler {
    final MyTrialListAllFragment fragment;

    MyTrialListRefreshHandler(MyTrialListAllFragment myTrialListAllFragment) {
        this.fragment = myTrialListAllFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.refreshWithoutCache();
    }
}
