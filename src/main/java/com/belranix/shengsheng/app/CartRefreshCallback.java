/*
 * Passes the server response to the consignee-list parser and, when the request succeeds, clears
 * the stored first-request-address flag; failures leave that flag unchanged.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.cod.parse.CodOrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;

final class CartRefreshCallback extends AsyncResponseHandler {
    @Override
    public void onStart(boolean autoReleaseLastCall) {
        // Only defers to the base class; it adds no behaviour of its own.
        super.onStart(autoReleaseLastCall);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        CodOrderResponseParser.parseConsigneeList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        AppPreferences.setFirstRequestAddress(false);
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
