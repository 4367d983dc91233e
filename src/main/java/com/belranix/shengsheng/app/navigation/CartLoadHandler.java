/*
 * Handles a full reload of the shopping cart. The reply is parsed into a cart model, which
 * replaces the fragment's cart, selling, invalid and selection collections and the adapter
 * contents. The summary is then recomputed and the first page of extra goods is requested. The
 * start and success callbacks leave the UI alone once the fragment is detached.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.cod.model.ShopCartModel;
import com.belranix.shengsheng.cod.parse.ShopCartResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class CartLoadHandler extends AsyncResponseHandler {

    final boolean showLoading;
    final ShopCartFragment fragment;

    CartLoadHandler(ShopCartFragment fragment, boolean showLoading) {
        this.fragment = fragment;
        this.showLoading = showLoading;
    }

    public void onStart(boolean started) {
        if(!this.fragment.isDetached()) {
            // The loading bar appears when the caller asked for it or when the list has no items.
            // A quiet pull-to-refresh over a filled list therefore shows no extra bar.
            if(this.showLoading || this.fragment.adapter == null || this.fragment.adapter.getCount() <= 0) {
                this.fragment.showLoadingBar();
            }

            super.onStart(started);
        }
    }

    public void parseResponse(ResponseModel response) throws Throwable {
        ShopCartResponseParser.parseShopCart(response);
    }

    public void onSuccess(ResponseModel response) {
        if(!this.fragment.isDetached()) {
            this.fragment.loadMoreCreater.showEnd();
            this.fragment.hideLoadingBar();
            if(response.isResponseSuccess()) {
                this.fragment.toastPending = false;
                this.fragment.refreshLayout.refreshComplete(true);
                this.fragment.hideErrorLayout();
                ShopCartModel cart = (ShopCartModel)response.getResponseObject();
                // All five collections are emptied before they are refilled, so a reply with a
                // null cart leaves the cart blank rather than stale.
                this.fragment.adapter.clearItem();
                this.fragment.cartItems.clear();
                this.fragment.goodsList.clear();
                this.fragment.invalidGoods.clear();
                this.fragment.selectedQuantities.clear();
                if(cart != null) {
                    this.fragment.totalCount = cart.getSellingAllCount();
                    this.fragment.cartItems.addAll(cart.getAlllist());
                    this.fragment.goodsList.addAll(cart.getSellinglist());
                    this.fragment.adapter.addItemAll(cart.getSellinglist());
                    this.fragment.invalidGoods.addAll(cart.getSellOutlist());
                    this.fragment.selectedQuantities.putAll(cart.getSelectMap());
                }

                this.fragment.updateCartSummary();
                // The page index is set back to 1 before requestMoreGoods, so the follow-up
                // request starts from its first page. CartPageHandler then also inserts its
                // leading marker item.
                this.fragment.pageIndex = 1;
                this.fragment.requestMoreGoods();
            } else {
                this.fragment.updateCartSummary();
                this.fragment.refreshLayout.refreshComplete(false);
                this.fragment.makeToast(response.getResponseMsg());
            }

        }
    }

    public void onFailure(ResponseModel response) {
        this.fragment.hideLoadingBar();
        this.fragment.refreshLayout.refreshComplete(false);
        // The error layout is shown only when no goods are loaded; otherwise the existing list
        // stays visible.
        if(this.fragment.goodsList.isEmpty()) {
            this.fragment.showErrorLayout(response.getNetErrorInfo());
        }

    }
}
