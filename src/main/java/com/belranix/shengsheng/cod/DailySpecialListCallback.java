/*
 * Handles one page of the daily special list request for DailySpecialActivity. It shares the
 * activity's adapter, page counter, pull-to-refresh layout and load-more footer. parseResponse
 * turns the body into a list through ResponseParser. onSuccess stops the refresh animation,
 * replaces or appends items and picks the footer state.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class DailySpecialListCallback extends AsyncResponseHandler {
    final DailySpecialActivity activity;

    DailySpecialListCallback(DailySpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);
        // The full-screen loading bar shows only while the list is empty. A refresh or next page
        // loaded over existing items leaves them visible.
        if (activity.adapter.getItems() == null || activity.adapter.getItems().size() <= 0) {
            activity.showLoadingBar();
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ResponseParser.parseDailySpecials(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        if (activity.isFinishing()) {
            return;
        }

        activity.ptrFrameLayout.refreshComplete(true);

        if (response.isResponseSuccess()) {
            // A page of 1 or lower replaces the current items instead of appending to them.
            if (activity.page <= 1) {
                activity.adapter.clearItem();
            }

            // The footer is set to end first. Only a batch of 10 or more items switches it back to
            // idle, so a batch of 9 items ends the list.
            activity.loadMoreCreater.showEnd();
            List items = (List)response.getResponseObject();
            if (items != null && items.size() > 0) {
                activity.adapter.addItemAll(items);
                activity.adapter.notifyDataSetChanged();
            }
            if (items != null && items.size() >= 10) {
                activity.loadMoreCreater.showIdle();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        // Stops the refresh animation and passes false, the failure flag, to refreshComplete.
        activity.ptrFrameLayout.refreshComplete(false);
        // If items are already shown, the load-more footer reports failure and a later page is
        // decremented by one; a failed refresh keeps page 1. If none are shown, the error layout
        // is used instead.
        if (activity.adapter.getItems() != null && activity.adapter.getItems().size() > 0) {
            activity.loadMoreCreater.showError();
            if (activity.page > 1) activity.page--;
        }
        else {
            activity.showErrorLayout(response.getNetErrorInfo());
        }
    }
}
