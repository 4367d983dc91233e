/*
 * Handles the cancel-order request on the order detail screen: the loading bar shows while it
 * runs, and the reply either refreshes the order, sends the user to login on an expired ticket, or
 * toasts a fixed failure text.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

class CancelOrderCallback extends AsyncResponseHandler {
    final CodOrdersDetailActivity activity;

    CancelOrderCallback(CodOrdersDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart(boolean showLoadingBar) {
        super.onStart(showLoadingBar);
        activity.showLoadingBar(true);
    }

    /**
     * Nothing is parsed here; onSuccess reads only the status and message that the model already
     * carries.
     */
    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            // RESULT_OK with the original intent tells the caller that the order changed, and the
            // detail is requested again so the screen shows the new state.
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.requestOrderDetail();
            // The server message is preferred; an empty one falls back to the fixed success text.
            activity.makeToast(StringUtils.isEmpty(responseModel.getResponseMsg()) ?
                    "成功取消订单了呢~" : responseModel.getResponseMsg());
        } else if (responseModel.isResponseTicketExpire()) {
            Navigator.startLogin(activity);
        } else {
            activity.makeToast("取消失败，请骚候再试");
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.makeToast("取消失败，请骚候再试");
    }
}
