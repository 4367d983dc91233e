/*
 * Handles the submit response for an after-sale application. A progress dialog shows while the
 * request runs, and parseTicketSn extracts a ticket number. On success it posts EventShareDone,
 * opens the detail screen for that ticket and finishes the apply screen. An unsuccessful status or
 * a transport failure shows the response message in a toast.
 */
package com.belranix.shengsheng.cod;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.cod.parse.CodOrderResponseParser;
import com.belranix.shengsheng.event.EventShareDone;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

class AfterSaleApplyCallback extends AsyncResponseHandler {
    final AfterSaleApplyActivity activity;

    AfterSaleApplyCallback(AfterSaleApplyActivity afterSaleApplyActivity) {
        this.activity = afterSaleApplyActivity;
    }

    /**
     * Shows the progress dialog for every submit, whatever requestFromCache is.
     */
    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
        this.activity.showProgressDialog();
    }

    public void parseResponse(ResponseModel responseModel) throws Throwable {
        CodOrderResponseParser.parseTicketSn(responseModel);
    }

    public void onSuccess(ResponseModel responseModel) {
        this.activity.hideProgressDialog();
        if (responseModel.isResponseSuccess()) {
            String str = (String) responseModel.getResponseObject();
            // A successful status with an empty ticket number only hides the dialog: there is no
            // toast and no navigation, and the apply screen stays open.
            if (!StringUtils.isEmpty(str)) {
                EventBus.getDefault().post(new EventShareDone());
                this.activity.makeToast("申请售后成功");
                // The detail screen is started before finish(), with the apply screen's orderSn
                // and true passed along with the ticket number.
                AfterSaleDetailActivity.start(this.activity, str, this.activity.orderSn, true);
                this.activity.finish();
            }
        } else {
            this.activity.makeToast(responseModel.getResponseMsg());
        }
    }

    public void onFailure(ResponseModel responseModel) {
        this.activity.hideProgressDialog();
        this.activity.makeToast(responseModel.getResponseMsg());
    }
}
