/*
 * Runs on the UI thread after a failed Alipay call and reports onError, checking the callback
 * again in case clearCallback ran in the meantime.
 */
package com.belranix.shengsheng.mine.pay;

class PayErrorNotifier implements Runnable {
    final PayManager.PayRunnable payRunnable;

    PayErrorNotifier(PayManager.PayRunnable payRunnable) {
        this.payRunnable = payRunnable;
    }

    @Override
    public void run() {
        if (payRunnable.payManager.callback != null) {
            payRunnable.payManager.callback.onError();
        }
    }
}
