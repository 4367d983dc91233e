/*
 * Handles the reply to a coupon redeem request. The loading bar shows while the request runs. A
 * successful reply shows a toast and closes the screen with a result, and a refused one shows a
 * dialog with the server message.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.StringUtils;

class RedeemCouponCallback extends AsyncResponseHandler {
    final RedeemCouponActivity activity;

    RedeemCouponCallback(RedeemCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isFromCache) {
        super.onStart(isFromCache);
        activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            // An empty message or "操作失败" is replaced by "领取成功"; any other server message is shown
            // as it is.
            String message = StringUtils.isEmpty(responseModel.getResponseMsg()) || responseModel.getResponseMsg().equals("操作失败") ? "领取成功" : responseModel.getResponseMsg();
            activity.makeToast(message);
            // RESULT_OK tells the caller the coupon was redeemed.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // A refusal keeps the screen open and shows the server's message in a dialog.
            activity.showCustomNegativeDialog(activity, responseModel.getResponseMsg(), false);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        // A network failure only shows a toast and keeps the screen open.
        activity.makeToast("领取失败");
        activity.hideLoadingBar();
    }
}
