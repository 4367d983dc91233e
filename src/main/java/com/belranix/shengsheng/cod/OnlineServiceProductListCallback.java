/*
 * Loads pages of products for OnlineServiceSelectProduct through CodResponseParser. Page 1
 * replaces the activity's products list and later pages append to it, and the adapter is given
 * that list and redrawn. The page size decides the load-more footer, and an empty first page shows
 * an empty state. A network failure steps the page counter back and marks load-more failed.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class OnlineServiceProductListCallback extends AsyncResponseHandler {
    final OnlineServiceSelectProduct activity;

    OnlineServiceProductListCallback(OnlineServiceSelectProduct onlineServiceSelectProduct) {
        this.activity = onlineServiceSelectProduct;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        CodResponseParser.parseProductList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            ArrayList list2 = (ArrayList) response.getResponseObject();
            if (list2 != null && !list2.isEmpty()) {
                // Page 1 is a fresh load, so the old products are dropped before the new ones are
                // added.
                if (this.activity.page == 1) {
                    this.activity.products.clear();
                }
                this.activity.products.addAll(list2);
                this.activity.adapter.setItems(this.activity.products);
                this.activity.adapter.notifyDataSetChanged();
                // More than 8 rows leaves load-more idle for another page. For example, 9 rows
                // shows idle, while 8 or fewer show the end footer.
                if (list2.size() <= 8) {
                    this.activity.loadMoreCreater.showEnd();
                    return;
                } else {
                    this.activity.loadMoreCreater.showIdle();
                    return;
                }
            }
            // Reached with a null or empty list. On page 1 there is nothing to show, and on a
            // later page it means no more products.
            if (this.activity.page == 1) {
                this.activity.showEmptyState("没有相关商品");
                return;
            } else {
                this.activity.loadMoreCreater.showEnd();
                return;
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        // Stepping the page back one lets a retry request the same page again.
        this.activity.page--;
        this.activity.loadMoreCreater.showError();
    }
}
