/*
 * Handles one page of the list request for BeautyShoppersListActivity. A loading bar appears at
 * start only while the list is still empty or null. A refresh clears the existing items before the
 * page is appended. On failure the activity's page counter is stepped back by one, never below
 * zero.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class BeautyShoppersListCallback extends AsyncResponseHandler {

    final BeautyShoppersListActivity activity;

    BeautyShoppersListCallback(BeautyShoppersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean showLbItem) {
        super.onStart(showLbItem);
        if (activity.shoppersList == null || activity.shoppersList.isEmpty()) {
            activity.showLoadingBar();
        }
    }

    @Override
    public void parseResponse(ResponseModel responseInfo) throws Throwable {
        ForumResponseParser.loadBeautyShopperList(responseInfo);
    }

    @Override
    public void onSuccess(ResponseModel responseInfo) {
        activity.hideLoadingBar();
        activity.refreshLayout.refreshComplete(true);
        // The footer is first set to its end state and switched back to idle only for a page of 10
        // or more items, so an empty or short page ends paging, e.g. 7 items leaves it at the end.
        activity.loadMoreHelper.showEnd();
        if (responseInfo.isResponseSuccess()) {
            activity.hideErrorLayout();
            ArrayList tArrayList = (ArrayList) responseInfo.getResponseObject();
            if (tArrayList != null && !tArrayList.isEmpty()) {
                // Only a non-empty page clears the list on refresh, so a refresh that returns no
                // items keeps the old items on screen.
                if (activity.isRefreshing) {
                    activity.shoppersList.clear();
                }
                activity.shoppersList.addAll(tArrayList);
                activity.listAdapter.setItems(activity.shoppersList);
                activity.listAdapter.notifyDataSetChanged();
                // a full page means more items may follow
                if (tArrayList.size() >= 10) {
                    activity.loadMoreHelper.showIdle();
                }
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseInfo) {
        activity.refreshLayout.refreshComplete(false);
        activity.hideLoadingBar();
        // A failed refresh shows the full error layout with the network error, while a failed
        // load-more shows the error only in the footer.
        if (activity.isRefreshing) {
            activity.showErrorLayout(responseInfo.getNetErrorInfo());
        } else {
            activity.loadMoreHelper.showError();
        }
        if (activity.currentPage > 0) {
            activity.currentPage--;
        }
    }
}
