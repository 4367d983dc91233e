/*
 * FlashSaleRefreshTask sends this Handler an empty message when a round opens. The Handler turns
 * that message into a new rounds request on FlashSaleActivity.
 */
package com.belranix.shengsheng.cod;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its what value, triggers requestRounds(false).
 */
class FlashSaleHandler extends Handler {
    final FlashSaleActivity activity;

    FlashSaleHandler(FlashSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.requestRounds(false);
    }
}
