package com.belranix.shengsheng.widget;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.ToastUtils;

class DanPriceBuyCallback extends AsyncResponseHandler {
    final LiveGiftDialog owner;

    DanPriceBuyCallback(LiveGiftDialog paramLiveGiftDialog) {
        owner = paramLiveGiftDialog;
    }

    @Override
    public void onFailure(ResponseModel paramResponseModel) {
    }

    @Override
    public void onSuccess(ResponseModel paramResponseModel) {
        if (paramResponseModel.isResponseSuccess()) {
            // Deducts itemCount, which is read from dan_price when the gift list is parsed; e.g.
            // balance "50" with itemCount 10 gives 40.
            owner.setBalance(Integer.valueOf(owner.balance).intValue() - owner.itemCount);
            if (owner.listener != null)
                owner.listener.onDanPriceBought();
        } else if (owner.isBalanceNotEnough(paramResponseModel)) {
            owner.reload();
        } else {
            ToastUtils.showWarnTopToastSimple(paramResponseModel.getResponseMsg());
        }
    }

    @Override
    public void parseResponse(ResponseModel paramResponseModel) throws Throwable {
    }
}
