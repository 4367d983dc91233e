/*
 * Handles the dan_price purchase result for LiveGiftDialog. Success lowers the balance and
 * notifies the listener, a balance shortage reloads, and any other server error is shown as a
 * toast.
 */
package com.belranix.shengsheng.widget;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.ToastUtils;

class DanPriceBuyCallback extends AsyncResponseHandler {
    final LiveGiftDialog owner;

    DanPriceBuyCallback(LiveGiftDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onFailure(ResponseModel response) {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            // balance must hold a decimal integer string, and itemCount is the dan_price read by
            // GiftListCallback. For example, balance "100" with itemCount 5 gives setBalance(95).
            owner.setBalance(Integer.valueOf(owner.balance).intValue() - owner.itemCount);
            if (owner.listener != null)
                owner.listener.onDanPriceBought();
        } else if (owner.isBalanceNotEnough(response)) {
            owner.reload();
        } else {
            ToastUtils.showWarnTopToastSimple(response.getResponseMsg());
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }
}
