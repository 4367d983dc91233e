/*
 * Reads the recharge balance from the reply's data object and shows it on the trade screen.
 * parseResponse turns the amount field into an Integer response object, which onSuccess stores in
 * activity.balance and writes to balanceText. Error statuses and network failures show a toast.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import org.json.JSONObject;

import cn.evterix.lib.utils.StringUtils;

/**
 * Fetches the balance and shows it as a plain integer; balance keeps the same value.
 */
class TradeBalanceCallback extends AsyncResponseHandler {
    final TradeActivity activity;

    TradeBalanceCallback(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        JSONObject jsonObject = responseModel.getDataInfo();
        if (jsonObject != null) {
            // optInt yields 0 when amount is missing or not a number. With no data object, nothing
            // is set here, and onSuccess skips the update if the object is null.
            responseModel.setResponseObject(jsonObject.optInt("amount"));
        }
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            if (responseModel.getResponseObject() != null) {
                activity.balance = (Integer) responseModel.getResponseObject();
                // Concatenating with an empty string turns the int into text, so 150 becomes
                // "150".
                activity.balanceText.setText("" + activity.balance);
            }
        } else {
            if (!StringUtils.isEmpty(responseModel.getResponseMsg())) {
                activity.makeToast(responseModel.getResponseMsg());
            } else {
                activity.makeToast("获取趣豆余额失败,请骚候重试~");
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.makeToast(activity.getString(R.string.trade_not_network));
    }
}
