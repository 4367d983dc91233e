/*
 * Handles the balance request for LiveGiftDialog. A failure triggers another loadBalance unless
 * the dialog is already loading, and a successful response copies the "amount" string into the
 * dialog's balance and its text view.
 */
package com.belranix.shengsheng.widget;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import org.json.JSONException;

import cn.evterix.lib.utils.StringUtils;

class AmountCallback extends AsyncResponseHandler {
    final LiveGiftDialog owner;

    AmountCallback(LiveGiftDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onFailure(ResponseModel response) {
        // Retries only when no load is in progress, so requests do not overlap.
        if (!owner.loading)
            owner.loadBalance();
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess())
            try {
                String amount = response.getDataInfo().optString("amount");
                // An empty or missing amount keeps the previous balance.
                if (StringUtils.isNotEmpty(amount)) {
                    owner.balance = amount;
                    // balanceText may not exist yet, but the stored balance still updates.
                    if (owner.balanceText != null)
                        owner.balanceText.setText(owner.balance);
                }
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }
}
