/*
 * Appends pages of recommended goods below the cart list. On the first page it first adds a
 * CodShopcarInfo built with 4, flagged with whether the cart holds any items, and then the goods.
 * The count carried with the response decides whether more pages may be loaded.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.cod.model.CodShopcarInfo;
import com.belranix.shengsheng.cod.parse.ShopCartResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class CartPageHandler extends AsyncResponseHandler {

    final ShopCartFragment fragment;

    CartPageHandler(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart(boolean started) {
        super.onStart(started);
    }

    public void parseResponse(ResponseModel response) throws Throwable {
        ShopCartResponseParser.parseRecommendList(response);
    }

    public void onSuccess(ResponseModel response) {
        this.fragment.loadMoreCreater.showEnd();
        // The extra object is unboxed before the status check, so every reply, successful or not,
        // must carry it.
        int count = ((Integer)response.getExtraResponseObject()).intValue();
        if(response.isResponseSuccess()) {
            List goods = (List)response.getResponseObject();
            if(this.fragment.pageIndex <= 1) {
                CodShopcarInfo info = new CodShopcarInfo(4);
                if(this.fragment.cartItems != null && this.fragment.cartItems.size() > 0) {
                    info.setIsCartEmpty(false);
                } else {
                    info.setIsCartEmpty(true);
                }

                this.fragment.adapter.addItem(info);
            }

            if(goods != null && goods.size() > 0) {
                this.fragment.adapter.addItemAll(goods);
                // Paging reopens only when the count reaches 20. A shorter page keeps the footer
                // in the end state set above.
                if(count >= 20) {
                    this.fragment.loadMoreCreater.showIdle();
                }
            }

            this.fragment.adapter.notifyDataSetChanged();
        }

    }

    public void onFailure(ResponseModel response) {
        // The index is stepped back so that the next load-more asks again for the page that
        // failed.
        this.fragment.pageIndex--;
        this.fragment.loadMoreCreater.showError();
    }
}
