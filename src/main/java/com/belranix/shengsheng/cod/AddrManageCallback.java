/*
 * Loads the consignee address list for AddrManageActivity. parseResponse turns the response into a
 * consignee list, which onSuccess reads back to replace the adapter's items and redraw. onFailure
 * swaps in the error layout instead. The loading bar appears only for a network fetch into an
 * empty adapter, and both outcomes hide it.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.CodOrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class AddrManageCallback extends AsyncResponseHandler {
    final AddrManageActivity activity;

    AddrManageCallback(AddrManageActivity addrManageActivity) {
        this.activity = addrManageActivity;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
        // Cached data or an adapter that already holds rows skips the bar. For example, a network
        // start with a count of 0 shows it.
        if (!isCacheData && this.activity.adapter.getCount() <= 0) {
            this.activity.showLoadingBar();
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        CodOrderResponseParser.parseConsigneeList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            List list = (List) response.getResponseObject();
            this.activity.adapter.setItems(list);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(response.getNetErrorInfo());
    }
}
