/*
 * Loads the user's favorite products for OnlineServiceSelectProduct. During parsing, a non-empty
 * successful result is saved into the local ProductDao store before onSuccess updates the screen.
 * onSuccess replaces the products on page 1 or appends after them, and shows an empty state for an
 * empty first page. An expired ticket opens login with request code 100.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.FavoriteApi;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;

class OnlineServiceProductSaveCallback extends AsyncResponseHandler {
    final OnlineServiceSelectProduct activity;

    OnlineServiceProductSaveCallback(OnlineServiceSelectProduct onlineServiceSelectProduct) {
        this.activity = onlineServiceSelectProduct;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        FavoriteApi.parseFavoriteList(response);
        // parseFavoriteList fills the response object first. saveProducts is called only for a
        // successful, non-null, non-empty list, so an empty result leaves saved products
        // untouched.
        if (response.isResponseSuccess() && response.getResponseObject() != null) {
            ArrayList list = (ArrayList) response.getResponseObject();
            if (!list.isEmpty()) {
                new ProductDao(XjbApplication.getInstance()).saveProducts(list);
            }
        }
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            ArrayList list2 = (ArrayList) response.getResponseObject();
            if (list2 != null && !list2.isEmpty()) {
                if (this.activity.page == 1) {
                    this.activity.products.clear();
                }
                this.activity.products.addAll(list2);
                this.activity.adapter.setItems(this.activity.products);
                this.activity.adapter.notifyDataSetChanged();
            } else if (this.activity.page == 1) {
                this.activity.showEmptyState("没有相关商品");
            }
        } else if (response.isResponseTicketExpire()) {
            Navigator.startLoginForResult(this.activity, 100);
        }
        // Runs on every branch, including errors, so the footer always ends after this load and no
        // further page is offered.
        this.activity.loadMoreCreater.showEnd();
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        // Rolls the counter back one page so a retry requests the same page. For example, a failed
        // page 3 leaves the counter at 2.
        this.activity.page--;
        this.activity.loadMoreCreater.showError();
    }
}
