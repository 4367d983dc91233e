/*
 * Completes a free-gift send. After the server confirms, it starts the shared countdown that
 * GiftClickListener checks to block repeats, hides the free-gift tip, and passes the gift to the
 * dialog's listener.
 */
package com.belranix.shengsheng.widget;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.LiveGiftInfo;

import cn.evterix.lib.utils.ViewUtils;

class FreeGiftCallback extends AsyncResponseHandler {
    final LiveGiftDialog owner;
    final LiveGiftInfo gift;

    FreeGiftCallback(LiveGiftDialog dialog, LiveGiftInfo giftInfo) {
        owner = dialog;
        gift = giftInfo;
    }

    @Override
    public void onFailure(ResponseModel response) {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // An unsuccessful response or a failure leaves the countdown and tip untouched.
        if (response.isResponseSuccess()) {
            owner.countdownProgress.start();
            ViewUtils.setVisible(owner.tipText, false);
            if (owner.listener != null)
                owner.listener.onGiftSelected(gift);
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }
}
