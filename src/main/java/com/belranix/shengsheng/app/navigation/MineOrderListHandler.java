/*
 * Loads the user's in-progress orders for the mine screen and ends the pull-to-refresh in every
 * case. A successful reply shows the orders. An expired-ticket reply still shows whatever list was
 * parsed and then refreshes the account state.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.cod.parse.CodOrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class MineOrderListHandler extends AsyncResponseHandler {

    final MineFragment fragment;

    MineOrderListHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    public void parseResponse(ResponseModel response) throws Throwable {
        CodOrderResponseParser.parseOrderingList(response);
    }

    public void onSuccess(ResponseModel response) {
        this.fragment.refreshLayout.refreshComplete(true);
        // The list is read before the status check because both the success branch and the
        // expired-ticket branch use it.
        ArrayList orders = (ArrayList)response.getResponseObject();
        if(response.isResponseSuccess()) {
            this.fragment.showOrdering(orders);
        } else if(response.isResponseTicketExpire()) {
            this.fragment.showOrdering(orders);
            this.fragment.refreshMineState();
        }

    }

    public void onFailure(ResponseModel response) {
        this.fragment.refreshLayout.refreshComplete(false);
    }
}
