package com.belranix.shengsheng.widget;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.live.model.LiveGiftInfo;

class GiftBuyCallback extends AsyncResponseHandler {
    final LiveGiftDialog owner;
    final LiveGiftInfo gift;

    GiftBuyCallback(LiveGiftDialog paramLiveGiftDialog, LiveGiftInfo paramLiveGiftInfo) {
        owner = paramLiveGiftDialog;
        gift = paramLiveGiftInfo;
    }

    @Override
    public void onFailure(ResponseModel paramResponseModel) {
    }

    @Override
    public void onSuccess(ResponseModel paramResponseModel) {
        // On success the balance is lowered locally rather than refetched. Both balance and price
        // must be decimal integer strings or Integer.valueOf throws; e.g. "120" minus "30" gives
        // 90.
        if (paramResponseModel.isResponseSuccess()) {
            owner.setBalance(Integer.valueOf(owner.balance).intValue() - Integer.valueOf(gift.getPrice()).intValue());
            if (owner.listener != null)
                owner.listener.onGiftSelected(gift);
        } else if (owner.isBalanceNotEnough(paramResponseModel)) {
            owner.reload();
        }
    }

    @Override
    public void parseResponse(ResponseModel paramResponseModel) throws Throwable {
    }
}
