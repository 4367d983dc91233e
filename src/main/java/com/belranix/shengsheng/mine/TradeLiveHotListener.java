/*
 * Receives whether a first-recharge reminder applies and sets up the trade screen's amount buttons
 * to match.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.belranix.shengsheng.live.fragment.LiveHotFragment;

class TradeLiveHotListener implements LiveHotFragment.Callback {
    final TradeActivity activity;

    TradeLiveHotListener(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean shouldRemind) {
        activity.firstRecharge = shouldRemind;

        if (activity.firstRecharge) {
            activity.firstRechargeButton.setVisibility(View.VISIBLE);
            // When the reminder applies, the first-recharge button is shown and made the selected
            // amount.
            activity.selectAmount(activity.firstRechargeButton);
        } else {
            // The static rechargeRemindEnabled flag is shared by every reader of LiveHotFragment;
            // clicking the first amount button then picks a default amount.
            LiveHotFragment.rechargeRemindEnabled = false;
            activity.firstRechargeButton.setVisibility(View.GONE);
            activity.firstAmountButton.performClick();
        }
    }
}
