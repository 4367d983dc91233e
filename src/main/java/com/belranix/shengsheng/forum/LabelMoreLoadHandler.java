/*
 * Handles pages of posts for a tag in ForumLabelListActivity, both the first page and later
 * load-more pages. pageIndex decides the mode: page 1 clears the list first and uses the full
 * error layout on failure, while later pages append and show a load-more error. Whenever a page
 * ends the list, the load-more footer shows its end state and recommended tags for tagId are
 * requested.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class LabelMoreLoadHandler extends AsyncResponseHandler {
    final ForumLabelListActivity activity;


    LabelMoreLoadHandler(ForumLabelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadSearchPosts(responseModel);
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        // The full-screen loading bar is skipped when posts are already shown or a pull-to-refresh
        // is running, since that has its own indicator.
        if (activity.postList.isEmpty() && !activity.ptrFrameLayout.isRefreshing()) {
            activity.showLoadingBar(true);
        }
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // The refresh indicator is closed first, reporting success or failure from the response.
        activity.ptrFrameLayout.refreshComplete(responseModel.isResponseSuccess());
        if (responseModel.isResponseSuccess()) {
            // Clearing on page 1 drops the previous load's posts before the new page is added.
            if (activity.pageIndex == 1) {
                activity.postList.clear();
                activity.postAdapter.setItems(activity.postList);
                activity.postAdapter.notifyDataSetChanged();
            }
            ArrayList infoList = (ArrayList) responseModel.getResponseObject();
            // A null list ends paging just like an empty one, but returns early, so the loading
            // bar is hidden here instead of at the end.
            if (infoList == null) {
                activity.loadMoreCreater.showEnd();
                activity.loadRecommendTags(activity.tagId);
                activity.hideLoadingBar();
                return;
            }
            if (infoList != null && !infoList.isEmpty()) {
                activity.postList.addAll(infoList);
                activity.postAdapter.setItems(activity.postList);
                activity.postAdapter.notifyDataSetChanged();
                // a short page means there is nothing more to load
                if (infoList.size() < 22) {
                    // Example: a page of 15 posts lands here and ends paging, while a full page of
                    // 22 leaves the footer idle for another load.
                    activity.loadMoreCreater.showEnd();
                    activity.loadRecommendTags(activity.tagId);
                } else {
                    activity.loadMoreCreater.showIdle();
                }
            } else {
                activity.loadMoreCreater.showEnd();
                activity.loadRecommendTags(activity.tagId);
            }
        }
        activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.ptrFrameLayout.refreshComplete(false);
        activity.hideLoadingBar();
        // A page-1 failure means nothing is on screen, so the whole-page error layout is used.
        // Later pages keep their posts and only the footer shows the error.
        if (activity.pageIndex == 1) {
            activity.showErrorLayout(responseModel.getNetErrorInfo());
        } else {
            activity.loadMoreCreater.showError();
        }
    }
}
