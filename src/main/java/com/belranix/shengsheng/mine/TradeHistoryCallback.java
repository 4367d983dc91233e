/*
 * Handles one page of trade history for a list that is paged through activity.page and a load-more
 * footer. Page 1, or a list not yet created, replaces activity.items, and later pages append to
 * it. The footer state follows the page size, and a failed or refused later page is undone by
 * stepping page back.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.TradeHistoryParser;

import java.util.ArrayList;

import cn.evterix.lib.utils.StringUtils;

class TradeHistoryCallback extends AsyncResponseHandler {
    final TradeHistoryListActivity activity;

    TradeHistoryCallback(TradeHistoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        TradeHistoryParser.parseTradeHistoryList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // The pull-to-refresh header is closed on any parsed reply, even one with an error status.
        activity.refreshLayout.refreshComplete(true);

        if (responseModel.isResponseSuccess()) {

            ArrayList values = (ArrayList) responseModel.getResponseObject();

            if (values == null || values.size() == 0) {
                if (activity.page == 1) {
                }
                // An empty or missing page marks the end of the list.
                activity.loadMoreCreater.showEnd();
            } else {
                // Idle is set first so a full page leaves load-more open; a short page then
                // switches to end, so 7 items gives idle and then end.
                activity.loadMoreCreater.showIdle();
                // 不满一页时不再加载更多
                if (values.size() < 10) {
                    activity.loadMoreCreater.showEnd();
                }

                if (activity.page == 1 || activity.items == null) {
                    // The adapter gets the reply's own list, which later pages then grow through
                    // addAll.
                    activity.items = values;
                    activity.adapter.setItems(activity.items);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    activity.items.addAll(values);
                    activity.adapter.notifyDataSetChanged();
                }
            }

        } else {
            activity.makeToast(StringUtils.isEmpty(responseModel.getResponseMsg()) ? "获取不到历史记录,请骚候重试~" : responseModel.getResponseMsg());
            // A refused later page is rolled back and offered for retry, so it is asked for again.
            if (activity.page > 1) {
                activity.page--;
                activity.loadMoreCreater.showError();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.refreshLayout.refreshComplete(false);
        activity.hideLoadingBar();
        activity.makeToast(activity.getString(R.string.trade_not_network));
        // A failed later page is rolled back and offered for retry, so it is asked for again.
        if (activity.page > 1) {
            activity.page--;
            activity.loadMoreCreater.showError();
        }
    }
}
