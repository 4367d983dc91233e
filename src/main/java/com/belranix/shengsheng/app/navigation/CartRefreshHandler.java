/*
 * Pull-to-refresh handler for the cart screen. A pull is allowed only when the content can be
 * pulled down. Starting a refresh resets the page index and requests both the cart and its notice
 * data.
 */
package com.belranix.shengsheng.app.navigation;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class CartRefreshHandler implements PtrHandler {

    final ShopCartFragment fragment;

    CartRefreshHandler(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public void onRefreshBegin(PtrFrameLayout frame) {
        this.fragment.pageIndex = 1;
        // While a save is pending, no reload is sent; refreshLayout.refreshComplete(true) is called directly
        // instead.
        if(this.fragment.pendingRefresh) {
            this.fragment.refreshLayout.refreshComplete(true);
        } else {
            // Passing false keeps the loading bar hidden unless the list is empty, as
            // CartLoadHandler.onStart decides.
            this.fragment.requestShopCart(false);
            this.fragment.requestNoticeData();
        }
    }
}
