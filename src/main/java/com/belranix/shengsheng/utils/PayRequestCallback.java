/*
 * Handles the Alipay order request from PaymentHelper.submitOrder. It shows the loading dialog
 * when the request starts and hides it when any answer arrives. On success it stores the raw
 * response on the helper and starts the Alipay payment.
 */
package com.belranix.shengsheng.utils;

import com.belranix.shengsheng.cod.parse.OrderResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.StringUtils;
import cn.evterix.lib.utils.ToastUtils;

class PayRequestCallback extends AsyncResponseHandler {
    final PaymentHelper helper;

    PayRequestCallback(PaymentHelper paymentHelper) {
        helper = paymentHelper;
    }

    @Override
    public void onStart(boolean hasCache) {
        super.onStart(hasCache);
        helper.showLoading();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        OrderResponseParser.parseAlipayData(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        helper.hideLoading();
        if (response.isResponseSuccess()) {
            String alipayInfo = (String) response.getResponseObject();
            helper.payResponse = response.getResponseContent();
            // After the dialog closes, an empty payment string is ignored without any message.
            if (!StringUtils.isEmpty(alipayInfo)) {
                helper.startAliPay(alipayInfo);
            }
        } else {
            ToastUtils.show(helper.activity, StringUtils.isEmpty(response.getResponseMsg()) ? "支付请求出现异常，请稍后再试" : response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        helper.hideLoading();
        // Integer division maps status codes 1000-1999 to the cannot-connect message: 1005/1000 is
        // 1, while 404/1000 is 0 and gets the general failure text.
        ToastUtils.show(helper.activity, response.getException().getStatusCode() / 1000 == 1 ? "不能连接到网络，请重试" : "支付失败,请检查网络连接");
    }
}
