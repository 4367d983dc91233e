/*
 * Loads one page of the topic list for TopicListActivity, parsed by
 * PortalDataParser.parseTopicList. activity.page selects the page: page 1 clears the adapter
 * before adding, and later pages append. Each outcome updates both the load-more footer and the
 * pull-to-refresh header.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.PortalDataParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

/**
 * 加载帖子列表
 */
class TopicListLoadCallback extends AsyncResponseHandler {
    private final TopicListActivity activity;

    TopicListLoadCallback(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cache) {
        super.onStart(cache);
        // The full-screen loading bar appears only when the adapter is empty, so paging and
        // refreshing keep the list visible.
        if (activity.adapter.getItems() == null || activity.adapter.getItems().size() <= 0)
            activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel respModel) throws Throwable {
        PortalDataParser.parseTopicList(respModel);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        activity.ptrFrameLayout.refreshComplete(true);
        if (response.isResponseSuccess()) {
            if (activity.page <= 1) activity.adapter.clearItem();
            // The footer is set to its end state first and goes back to idle only when a full page
            // arrives.
            activity.loadMoreCreater.showEnd();
            ArrayList products = (ArrayList) response.getResponseObject();
            if (products != null && products.size() > 0) {
                activity.adapter.addItemAll(products);
                activity.adapter.notifyDataSetChanged();
            }

            // A page of 10 or more items means load more stays open. For example, 7 items leave
            // the footer at its end state.
            if (products != null && products.size() >= 10) activity.loadMoreCreater.showIdle();
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.ptrFrameLayout.refreshComplete(false);
        // With nothing shown, the error layout replaces the list; otherwise only the footer shows
        // the error.
        if (activity.adapter.getItems() == null || activity.adapter.getItems().size() <= 0) {
            activity.showErrorLayout(response.getNetErrorInfo());
        } else {
            activity.loadMoreCreater.showError();
            // With items shown, a failed later page is stepped back so the next load more retries
            // it; a failed refresh keeps page 1. With an empty list, page is kept.
            if (activity.page > 1) activity.page--;
        }
    }
}
