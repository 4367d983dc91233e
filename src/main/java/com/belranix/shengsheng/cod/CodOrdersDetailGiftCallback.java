/*
 * Fetches the cancel reasons for CodOrdersDetailActivity in the background, with no loading
 * indicator, and stores them as cancelReasons. Only a successful reply with at least one reason
 * replaces the stored list, so an empty or failed fetch keeps whatever was there before.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.OrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class CodOrdersDetailGiftCallback extends AsyncResponseHandler {
    final CodOrdersDetailActivity activity;

    CodOrdersDetailGiftCallback(CodOrdersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCanceled) {
        super.onStart(isCanceled);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        OrderResponseParser.parseCancelReasons(response);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            List infos = (List) responseModel.getResponseObject();
            if (null != infos && infos.size() > 0) {
                activity.cancelReasons = infos;
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
    }


}
