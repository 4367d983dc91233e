/*
 * Loads one trade history entry for the details screen. TradeHistoryParser parses the reply, the
 * result is stored in activity.item, and bindData draws it.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.TradeHistoryParser;
import com.belranix.shengsheng.mine.model.TradeHistoryItemInfo;

import cn.evterix.lib.utils.StringUtils;

class TradeDetailsCallback extends AsyncResponseHandler {
    final TradeDetailsActivity activity;

    TradeDetailsCallback(TradeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        TradeHistoryParser.parseTradeHistoryDetail(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            // On a success status the parsed item is stored and bound at once; other statuses show
            // the server message or a default toast.
            activity.item = (TradeHistoryItemInfo) responseModel.getResponseObject();
            activity.bindData();
        } else {
            activity.makeToast(StringUtils.isEmpty(responseModel.getResponseMsg()) ? "获取不到详情内容,请骚候重试~" : responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // A network failure shows the shared no-network string resource.
        activity.makeToast(activity.getString(R.string.trade_not_network));
    }
}
