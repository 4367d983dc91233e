/*
 * Handles the WeChat Pay prepay request from PaymentHelper.requestWxPrepay. It shows the loading
 * dialog while the request runs. On success it stores the raw response as prepayResponse and
 * passes the parsed WXSubmitDataInfo to startWxPay.
 */
package com.belranix.shengsheng.utils;

import com.belranix.shengsheng.cod.model.WXSubmitDataInfo;
import com.belranix.shengsheng.cod.parse.OrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.ToastUtils;

class WxPrepayCallback extends AsyncResponseHandler {
    final PaymentHelper helper;

    WxPrepayCallback(PaymentHelper paymentHelper) {
        helper = paymentHelper;
    }

    @Override
    public void onStart(boolean hasCache) {
        super.onStart(hasCache);
        helper.showLoading();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        OrderResponseParser.parseWxSubmitData(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        helper.hideLoading();
        if (response.isResponseSuccess()) {
            WXSubmitDataInfo wxData = (WXSubmitDataInfo) response.getResponseObject();
            if (wxData != null) {
                helper.prepayResponse = response.getResponseContent();
                helper.startWxPay(wxData);
            }
        } else {
            // Unlike the Alipay callback, this one shows a fixed retry text and never the server's
            // message.
            ToastUtils.show(helper.activity, "支付请求出现异常，请稍后再试");
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        helper.hideLoading();
        // Status codes 1000-1999 give the cannot-connect text, since for example 1200/1000 is 1;
        // all other codes give the general failure text.
        ToastUtils.show(helper.activity, response.getException().getStatusCode() / 1000 == 1 ? "不能连接到网络，请重试" : "支付失败,请检查网络连接");
    }
}
