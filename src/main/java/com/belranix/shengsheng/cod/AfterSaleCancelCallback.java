/*
 * Handles the response to cancelling an after-sale ticket from AfterSaleDetailActivity. A progress
 * dialog covers the request. A successful status posts EventShareDone, shows a toast and closes
 * the detail screen, and any other outcome toasts the response message.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.CodOrderResponseParser;
import com.belranix.shengsheng.event.EventShareDone;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

class AfterSaleCancelCallback extends AsyncResponseHandler {
    final AfterSaleDetailActivity activity;

    AfterSaleCancelCallback(AfterSaleDetailActivity afterSaleDetailActivity) {
        this.activity = afterSaleDetailActivity;
    }

    /**
     * Shows the progress dialog for every cancel request, whatever requestFromCache is.
     */
    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
        this.activity.showProgressDialog();
    }

    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // The ticket number is parsed as in the apply flow, but onSuccess never reads the response
        // object; only the status decides the outcome.
        CodOrderResponseParser.parseTicketSn(responseModel);
    }

    public void onSuccess(ResponseModel responseModel) {
        this.activity.hideProgressDialog();
        if (responseModel.isResponseSuccess()) {
            EventBus.getDefault().post(new EventShareDone());
            this.activity.makeToast("取消售后成功");
            this.activity.finish();
        } else {
            this.activity.makeToast(responseModel.getResponseMsg());
        }
    }

    /**
     * A failure keeps the detail screen open.
     */
    public void onFailure(ResponseModel responseModel) {
        this.activity.hideProgressDialog();
        this.activity.makeToast(responseModel.getResponseMsg());
    }
}
