/*
 * Fetches the user's coin count for the reward rank screen and stores it in the XjbModel
 * singleton. Failures and non-success responses leave the stored value as it was.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.pub.model.XjbModel;

class RewardRankCoinCallback extends AsyncResponseHandler {
    final ForumRewardRankActivity activity;

    RewardRankCoinCallback(ForumRewardRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        MineApi.parseCoinNum(model);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        if (model.isResponseSuccess()) {
            // The response object is cast to Integer and unboxed, so after MineApi.parseCoinNum it
            // must hold a non-null Integer.
            XjbModel.getInstance().setCoinNum(((Integer) model.getResponseObject()).intValue());
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
    }
}
