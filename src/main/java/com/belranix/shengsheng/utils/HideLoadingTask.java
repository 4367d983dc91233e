/*
 * Delayed runnable that PaymentHelper.showLoadingTimed schedules to dismiss the helper's loading
 * dialog.
 */
package com.belranix.shengsheng.utils;

class HideLoadingTask implements Runnable {
    final PaymentHelper helper;

    HideLoadingTask(PaymentHelper paymentHelper) {
        helper = paymentHelper;
    }

    @Override
    public void run() {
        helper.hideLoading();
    }
}
