/*
 * Receives the result of a recharge payment on the trade screen. Each of the three outcomes clears
 * activity.paying and hides the loading bar before showing its toast.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.event.EventCollectionChanged;
import com.belranix.shengsheng.mine.pay.PayManager;

import de.greenrobot.event.EventBus;

class TradeRechargeCallback implements PayManager.PayCallback {
    final TradeActivity activity;

    TradeRechargeCallback(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.paying = false;
        activity.hideLoadingBar();
        activity.makeToast("充值成功");

        // load balance
        activity.loadBalance();

        // Posting on the default EventBus lets subscribers elsewhere react to the recharge;
        // afterRecharge runs last.
        EventBus.getDefault().post(new EventCollectionChanged());

        activity.afterRecharge();
    }

    @Override
    public void onCancel() {
        activity.paying = false;
        activity.hideLoadingBar();
        activity.makeToast("用户取消支付宝钱包支付");
    }

    @Override
    public void onError() {
        activity.paying = false;
        activity.hideLoadingBar();
        activity.makeToast("支付宝钱包支付失败，请重试");
    }
}
