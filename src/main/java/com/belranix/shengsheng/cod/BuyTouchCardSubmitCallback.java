/*
 * Handles the order submit reply for BuyTouchCardActivity, with a progress dialog covering the
 * request. A successful reply hands the order to the activity's payHelper to start the payment
 * picked by the reply's payment id. A refused reply shows the server message as a toast; a network
 * failure shows the error layout.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.TouchCardSubmitInfo;
import com.belranix.shengsheng.cod.parse.TouchCardResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class BuyTouchCardSubmitCallback extends AsyncResponseHandler {

    final BuyTouchCardActivity activity;

    BuyTouchCardSubmitCallback(BuyTouchCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCanceled) {
        super.onStart(isCanceled);
        activity.showProgressDialog("正在提交", false);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        TouchCardResponseParser.parseTouchCardSubmit(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideProgressDialog();
        if (responseModel.isResponseSuccess()) {
            TouchCardSubmitInfo info = (TouchCardSubmitInfo) responseModel.getResponseObject();
            // Only ids 3 and 4 start a payment, through startAliPay and startWxPay; any other id
            // closes the dialog and does nothing more.
            if (3 == info.getPayment_id()) {
                // The raw reply text and the order number are set on payHelper before the payment
                // is started.
                activity.payHelper.setPayResponse(responseModel.getResponseContent());
                activity.payHelper.setOrderSn(info.getOrder_sn());
                activity.payHelper.startAliPay(info.getAlipay_submit_data());
            } else if (4 == info.getPayment_id()) {
                activity.payHelper.setPrepayResponse(responseModel.getResponseContent());
                activity.payHelper.setOrderSn(info.getOrder_sn());
                activity.payHelper.startWxPay(info.getWxSubmitDataInfo());
            }
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideProgressDialog();
        activity.showErrorLayout(responseModel.getNetErrorInfo());
    }
}
