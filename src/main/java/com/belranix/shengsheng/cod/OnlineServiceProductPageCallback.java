/*
 * Loads pages of product infos for OnlineServiceSelectProduct through ShopCartResponseParser,
 * sharing the activity's products list, adapter and footer. Empty results are checked first: page
 * 1 shows an empty state and later pages end the footer. A non-empty page replaces the list on
 * page 1 or appends after it, and the row count picks the footer state. An expired login ticket
 * opens login for a result with request code 100.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.ShopCartResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

import java.util.ArrayList;

class OnlineServiceProductPageCallback extends AsyncResponseHandler {
    final OnlineServiceSelectProduct activity;

    OnlineServiceProductPageCallback(OnlineServiceSelectProduct onlineServiceSelectProduct) {
        this.activity = onlineServiceSelectProduct;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ShopCartResponseParser.parseProductInfos(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            ArrayList list2 = (ArrayList) response.getResponseObject();
            if (list2 == null || list2.isEmpty()) {
                if (this.activity.page == 1) {
                    this.activity.showEmptyState("没有相关商品");
                    return;
                } else {
                    this.activity.loadMoreCreater.showEnd();
                    return;
                }
            }
            if (this.activity.page == 1) {
                this.activity.products.clear();
            }
            this.activity.products.addAll(list2);
            this.activity.adapter.setItems(this.activity.products);
            this.activity.adapter.notifyDataSetChanged();
            // More than 8 rows means another page may exist. For example, 12 rows keeps load-more
            // idle, while 5 rows ends it.
            if (list2.size() <= 8) {
                this.activity.loadMoreCreater.showEnd();
                return;
            } else {
                this.activity.loadMoreCreater.showIdle();
                return;
            }
        }
        // Only a failed business response reaches this point. An expired ticket sends the user to
        // log in, and any other error leaves the screen unchanged.
        if (response.isResponseTicketExpire()) {
            Navigator.startLoginForResult(this.activity, 100);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        // On failure a later page is rolled back and load-more is marked failed for a retry.
        this.activity.hideLoadingBar();
        // Page 1 is left alone, so a failed first load keeps the counter at 1 and does not touch
        // the footer.
        if (this.activity.page > 1) {
            this.activity.page--;
            this.activity.loadMoreCreater.showError();
        }
    }
}
