/*
 * Completes a paid gift purchase for LiveGiftDialog. On success it subtracts the gift's price from
 * the balance and passes the gift to the listener. On a balance shortage it reloads, and other
 * failures show nothing.
 */
package com.belranix.shengsheng.widget;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.LiveGiftInfo;

class GiftBuyCallback extends AsyncResponseHandler {
    final LiveGiftDialog owner;
    final LiveGiftInfo gift;

    GiftBuyCallback(LiveGiftDialog dialog, LiveGiftInfo giftInfo) {
        owner = dialog;
        gift = giftInfo;
    }

    @Override
    public void onFailure(ResponseModel response) {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            // Both strings must be decimal integers. For example, balance "50" with price "20"
            // gives setBalance(30).
            owner.setBalance(Integer.valueOf(owner.balance).intValue() - Integer.valueOf(gift.getPrice()).intValue());
            if (owner.listener != null)
                owner.listener.onGiftSelected(gift);
        } else if (owner.isBalanceNotEnough(response)) {
            owner.reload();
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }
}
