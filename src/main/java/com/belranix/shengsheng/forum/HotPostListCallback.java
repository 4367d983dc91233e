/*
 * Loads pages of hot posts into ForumHotPostActivity's posts list, clearing the list for page 1
 * and appending otherwise. The loading bar appears only for an empty list outside a pull refresh.
 * Failures show a full error layout on page 1 and a load-more error footer on later pages.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class HotPostListCallback extends AsyncResponseHandler {

    final ForumHotPostActivity activity;

    HotPostListCallback(ForumHotPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean readCache) {
        super.onStart(readCache);
        // During a pull refresh the refresh header is already active, so the full loading bar is
        // used only for an initial, empty load.
        if (activity.posts.isEmpty() && !activity.refreshLayout.isRefreshing()) {
            activity.showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadHotPostList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            if (activity.page == 1) {
                activity.posts.clear();
            }
            ArrayList datas = (ArrayList) responseModel.getResponseObject();
            if (datas != null && !datas.isEmpty()) {
                activity.posts.addAll(datas);
            }
            // A page-1 result read from cache does not advance page, so a later page-1 response
            // still clears and replaces those posts; any other success moves on to the next page.
            if (activity.page != 1 || !responseModel.isRespondedFromCache()) {
                activity.page += 1;
            }
            activity.updateLoadMore(datas);
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
        // Notifying the adapter and completing the refresh happen for both success and a server
        // error, so neither the list nor the header is left stale.
        activity.adapter.notifyDataSetChanged();
        activity.refreshLayout.refreshComplete(responseModel.isResponseSuccess());
        activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel resp) {
        activity.refreshLayout.refreshComplete(false);
        activity.hideLoadingBar();
        if (activity.page == 1) {
            activity.showErrorLayout(resp.getNetErrorInfo());
        } else {
            activity.loadMoreCreater.showError();
        }
    }
}
