/*
 * Handles the vote-post list request for ForumNewVoteActivity, sharing the activity's posts, page
 * counter, adapter and refresh frame. onStart shows a full loading bar only for an empty list that
 * is not already being pulled to refresh. onSuccess merges the parsed page into posts, advances
 * page and lets the activity update its load-more state. onFailure shows a screen-wide error on
 * page 1 and a footer error otherwise.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class NewVoteListCallback extends AsyncResponseHandler {

    ForumNewVoteActivity activity;

    NewVoteListCallback(ForumNewVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean hasCache) {
        super.onStart(hasCache);
        if (activity.posts.isEmpty() && !activity.ptrFrame.isRefreshing()) {
            activity.showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadPostVoteList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            if (activity.page == 1) {
                activity.posts.clear();
            }
            ArrayList posts = (ArrayList) response.getResponseObject();
            if (posts != null && !posts.isEmpty()) {
                activity.posts.addAll(posts);
            }
            // a cached first page does not advance the page counter
            if (activity.page != 1 || !response.isRespondedFromCache()) {
                // Because a cached page 1 leaves page at 1, the network copy of page 1 that
                // follows clears and replaces it, and only that copy moves page to 2.
                activity.page++;
            }
            activity.updateLoadMore(posts);
        } else {
            activity.makeToast(response.getResponseMsg());
        }
        activity.adapter.notifyDataSetChanged();
        activity.ptrFrame.refreshComplete(response.isResponseSuccess());
        activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.ptrFrame.refreshComplete(false);
        activity.hideLoadingBar();
        if (activity.page == 1) {
            activity.showErrorLayout(response.getNetErrorInfo());
        } else {
            activity.loadMoreCreater.showError();
        }
    }
}
