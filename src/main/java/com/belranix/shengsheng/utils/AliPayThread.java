/*
 * Runs the Alipay SDK PayTask.pay call on its own thread and hands the raw result string to the
 * helper's resultHandler as a message with what 100, which PayResultHandler then parses.
 */
package com.belranix.shengsheng.utils;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AliPayThread extends Thread {
    final PaymentHelper helper;
    final String orderInfo;

    AliPayThread(PaymentHelper paymentHelper, String info) {
        helper = paymentHelper;
        orderInfo = info;
    }

    @Override
    public void run() {
        try {
            PayTask p = new PayTask(helper.activity);
            String result = p.pay(orderInfo);
            Message msg = new Message();
            msg.what = 100;
            msg.obj = result;
            helper.resultHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
