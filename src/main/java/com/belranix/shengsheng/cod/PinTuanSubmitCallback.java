/*
 * Submits a group-buy order from PinTuanConfirmOrderActivity behind a progress dialog reading
 * 正在提交. A successful response is parsed into PintuanSubmitSucInfo, which opens
 * PinTuanMineDetailActivity with the order number, the info and the raw response content, after
 * which the confirm screen finishes. Business errors toast the server message, and network
 * failures show the error layout.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.PintuanSubmitSucInfo;
import com.belranix.shengsheng.cod.parse.PintuanResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class PinTuanSubmitCallback extends AsyncResponseHandler {
    final PinTuanConfirmOrderActivity activity;

    PinTuanSubmitCallback(PinTuanConfirmOrderActivity pinTuanConfirmOrderActivity) {
        this.activity = pinTuanConfirmOrderActivity;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
        this.activity.showProgressDialog("正在提交", false);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        PintuanResponseParser.parsePintuanSubmitSuccess(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideProgressDialog();
        // Once the activity is finishing, nothing is opened or toasted, so a response that arrives
        // after the screen closed starts no detail screen.
        if (!this.activity.isFinishing()) {
            if (response.isResponseSuccess()) {
                PintuanSubmitSucInfo submitSucInfo = (PintuanSubmitSucInfo) response.getResponseObject();
                PinTuanMineDetailActivity.startWithSubmitInfo(this.activity, submitSucInfo.getOrder_sn(), submitSucInfo, response.getResponseContent());
                this.activity.finish();
                return;
            }
            this.activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideProgressDialog();
        this.activity.showErrorLayout(response.getNetErrorInfo());
    }
}
