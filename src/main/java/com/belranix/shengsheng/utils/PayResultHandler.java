/*
 * Receives the Alipay result posted by AliPayThread and turns its status code into toasts and
 * EventBus payment events. It reads orderSn and payResponse from the PaymentHelper, so both should
 * be set before the payment starts.
 */
package com.belranix.shengsheng.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belranix.shengsheng.cod.alipay.PayResult;
import com.belranix.shengsheng.cod.parse.OrderApi;
import com.belranix.shengsheng.constants.AppConfig;
import com.belranix.shengsheng.event.EventPaymentState;

import cn.evterix.lib.utils.TimeUtils;
import cn.evterix.lib.utils.ToastUtils;
import de.greenrobot.event.EventBus;

class PayResultHandler extends Handler {
    final PaymentHelper helper;

    PayResultHandler(PaymentHelper paymentHelper) {
        helper = paymentHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                try {
                    helper.hideLoading();
                    String resultInfo = (String) msg.obj;
                    PayResult payResult = new PayResult(resultInfo);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    // Status 9000 stores the order number with the current time in
                    // AppConfig.cookieMap and posts a success event.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AppConfig.cookieMap.put(helper.orderSn, TimeUtils.getCurrentDateTime());
                        EventBus.getDefault().post(new EventPaymentState(1, true));
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.show(helper.activity, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.show(helper.activity, "支付取消");
                        EventBus.getDefault().post(new EventPaymentState(1, false, true));
                    } else {
                        ToastUtils.show(helper.activity, "支付失败");
                        OrderApi.submitPayment("3", helper.orderSn, helper.payResponse, resultStatus);
                        EventBus.getDefault().post(new EventPaymentState(1, false));
                    }
                } catch (Exception e) {
                    // A parse error only hides the dialog, so no event is posted.
                    helper.hideLoading();
                    e.printStackTrace();
                }
                break;
            default:
                helper.hideLoading();
                break;
        }
    }
}
