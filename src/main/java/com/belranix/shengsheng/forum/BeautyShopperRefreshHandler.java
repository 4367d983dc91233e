/*
 * Connects pull-to-refresh to BeautyShopperListFragment: each pull reloads its first page, and
 * PtrDefaultHandler decides when a pull is allowed.
 */
package com.belranix.shengsheng.forum;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class BeautyShopperRefreshHandler extends PtrDefaultHandler {

    final BeautyShopperListFragment fragment;

    BeautyShopperRefreshHandler(BeautyShopperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.reloadFirstPage();
    }
}
