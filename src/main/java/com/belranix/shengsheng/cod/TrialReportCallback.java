/*
 * Handles a page of trial reports for TrialReportActivity, parsed by
 * ResponseParser.parseTrialArticles. Page 1 replaces the adapter items and later pages append. The
 * footer is set to idle first and moves to end when a page holds fewer than 12 reports, comes back
 * empty or is rejected.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 试吃汇报返回
 */
class TrialReportCallback extends AsyncResponseHandler {
    private final TrialReportActivity activity;

    TrialReportCallback(TrialReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);
    }

    @Override
    public void parseResponse(ResponseModel respModel) throws Throwable {
        ResponseParser.parseTrialArticles(respModel);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // Because idle is set before the checks, only a page of 12 or more reports keeps load more
        // open. For example, 8 reports end it.
        activity.loadMoreCreater.showIdle();
        activity.ptrFrameLayout.refreshComplete(true);
        if (response.isResponseSuccess()) {

            List products = (List) response.getResponseObject();
            if (products != null && products.size() > 0) {
                if (products.size() < 12) activity.loadMoreCreater.showEnd();
                // Page 1 uses setItems, so a refresh replaces the list instead of appending
                // duplicates.
                if (activity.page <= 1) {
                    activity.adapter.setItems(products);
                } else {
                    activity.adapter.addItemAll(products);
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.loadMoreCreater.showEnd();
                // The empty view is shown only when page 1 comes back empty.
                if (activity.page <= 1) {
                    activity.adapter.setItems(new ArrayList());
                    activity.adapter.notifyDataSetChanged();
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A rejected reply ends paging but keeps the items and page as they were.
            activity.loadMoreCreater.showEnd();
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.ptrFrameLayout.refreshComplete(false);
        // page is stepped back so the next load retries it. A failure on page 1 leaves it at 0
        // when nothing is shown; a failed refresh with reports shown keeps page 1.
        if (activity.page > 1 || activity.adapter.getCount() <= 0) --activity.page;
        activity.loadMoreCreater.showError();
    }
}
