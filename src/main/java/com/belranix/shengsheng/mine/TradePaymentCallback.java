/*
 * Sends the recharge order reply to the trade screen so payment can start. The parse step picks
 * the payload format from the current selection of the payment buttons, and onSuccess hands the
 * whole response to handleRechargeResponse.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.cod.parse.OrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import org.json.JSONObject;

import cn.evterix.lib.utils.StringUtils;

class TradePaymentCallback extends AsyncResponseHandler {
    final TradeActivity activity;

    TradePaymentCallback(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {

            // The button state is read when the reply is parsed, so the payload matches the method
            // selected at that moment. One method stores the plain submit_data string; otherwise
            // OrderResponseParser.parseWxSubmitData fills the response.
            if (activity.alipayButton.isSelected()) {
                responseModel.setResponseObject(jsonObject.optString("submit_data"));
            } else {
                OrderResponseParser.parseWxSubmitData(responseModel);
            }
        }
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            activity.handleRechargeResponse(responseModel);
        } else {
            activity.makeToast(StringUtils.isEmpty(responseModel.getResponseMsg()) ? "支付请求出现异常，请稍后再试" : responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.makeToast(activity.getString(R.string.trade_not_network));
    }
}
