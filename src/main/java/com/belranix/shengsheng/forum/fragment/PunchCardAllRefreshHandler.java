package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Lets the pull-to-refresh frame start only when the content can be pulled down, and then reloads
 * the whole list.
 */
class PunchCardAllRefreshHandler implements PtrHandler {

    final PunchCardAllFragment fragment;

    PunchCardAllRefreshHandler(PunchCardAllFragment ptrfragment) {
        fragment = ptrfragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, view, view1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
        fragment.requestPunchCardList();
    }

}
