/*
 * Paged loader callback for the recommended-posts list. A page number of 1 or less replaces the
 * adapter's items, and higher pages append to them. Each result updates the load-more footer and
 * the pull-to-refresh frame. On failure it shows a full error layout when nothing is listed yet,
 * and otherwise steps the page number back and marks the footer as failed.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class GuessYouLikeLoadCallback extends AsyncResponseHandler {
    final GuessYouLikeActivity activity;

    GuessYouLikeLoadCallback(GuessYouLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isAuto) {
        super.onStart(isAuto);
        // The blocking loading bar appears only for a load into an empty list.
        if (this.activity.adapter.getItems() == null || this.activity.adapter.getItems().size() <= 0) {
            this.activity.showLoadingBar();
        }
    }

    @Override
    public void onSuccess(ResponseModel model) {
        this.activity.hideLoadingBar();
        if (model.isResponseSuccess()) {
            List posts = (List) model.getResponseObject();
            this.activity.ptrFrame.refreshComplete(true);
            if (this.activity.pageNumber <= 1) {
                this.activity.adapter.clearItem();
            }
            this.activity.loadMoreCreater.showEnd();
            if (posts != null && posts.size() > 0) {
                this.activity.adapter.addItemAll(posts);
                this.activity.adapter.notifyDataSetChanged();
            }
            // Only a page with 10 or more posts reopens the footer for another load. For example,
            // 7 posts leave the footer in the end state set just above.
            if (posts != null && posts.size() >= 10) {
                this.activity.loadMoreCreater.showIdle();
            }
        } else {
            // A non-success response takes the same path as a network failure; the loading bar has
            // already been hidden above.
            this.onFailure(model);
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.ptrFrame.refreshComplete(false);
        if (this.activity.adapter.getItems() == null || this.activity.adapter.getItems().size() <= 0) {
            this.activity.showErrorLayout(model.getNetErrorInfo());
            return;
        }
        this.activity.loadMoreCreater.showError();
        // After a failed later page, the page number goes back by one, for example from 3 to 2.
        this.activity.pageNumber--;
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        ForumResponseParser.loadHotPosts(model);
    }
}
