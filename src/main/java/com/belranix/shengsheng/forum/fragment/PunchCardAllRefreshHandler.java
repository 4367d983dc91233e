/*
 * Lets pull-to-refresh on the all punch card tab start only when the content cannot scroll further
 * up. When a refresh begins, it reloads the list through the fragment.
 */
package com.belranix.shengsheng.forum.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PunchCardAllRefreshHandler implements PtrHandler {

    final PunchCardAllFragment fragment;

    PunchCardAllRefreshHandler(PunchCardAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.requestPunchCardList();
    }

}
