/*
 * Handles paged post-review responses for a ReviewListLoader: each successful page advances
 * descPage, and its reviews are appended to descList and the display list, or an empty-review
 * placeholder is added when the page has none. A pending refresh clears the shown list first and
 * suppresses the load-more spinner.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumPostInfo;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class ForumPostReviewCallback extends AsyncResponseHandler {
    final ReviewListLoader owner;

    ForumPostReviewCallback(ReviewListLoader reviewListLoader) {
        this.owner = reviewListLoader;
    }

    @Override
    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
        // The load-more spinner appears only when appending a page, not during a refresh.
        if (!this.owner.needRefresh) {
            this.owner.loadMoreCreator.showLoading();
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // Passes the ad position helper and whether sortOrder is "1" to the parser; onSuccess
        // reads the result as a ForumPostInfo.
        ForumResponseParser.loadPostReviews(responseModel, "1", this.owner.adPositionHelper,
                "1".equals(this.owner.sortOrder));
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (this.owner.needRefresh) {
            this.owner.resetDisplayList();
            this.owner.descList.clear();
            this.owner.needRefresh = false;
        }
        this.owner.hideLoading();
        // Checks the status string directly; descPage increases for any success status, even when
        // the body is null or empty.
        if ("success".equals(responseModel.getResponseStatus())) {
            this.owner.descPage++;
            ForumPostInfo forumPostInfo = (ForumPostInfo) responseModel.getResponseObject();
            if (forumPostInfo != null) {
                ArrayList<PostModuleInfos> forumReviewList = forumPostInfo.getForumReviewList();
                if (forumReviewList == null || forumReviewList.isEmpty()) {
                    // An empty page ends paging and shows the placeholder with sort type 3.
                    this.owner.loadMoreCreator.showEnd();
                    this.owner.selectedModule = new PostModuleInfos(PostModuleInfos.POST_MUDULE_TYPE_EMPTY_REVIEW);
                    this.owner.selectedModule.setSortType(3);
                    this.owner.displayModules.add(this.owner.selectedModule);
                } else {
                    this.owner.descList.addAll(forumReviewList);
                    this.owner.displayModules.addAll(forumReviewList);
                    // Only a non-empty page updates the remaining reply count.
                    this.owner.parseReplyCount(forumPostInfo.getReviewRemainCount());
                }
            } else {
                this.owner.loadMoreCreator.showError();
            }
        } else {
            this.owner.loadMoreCreator.showError();
        }
        // Runs on every path of onSuccess, including error statuses.
        this.owner.notifyReviewChanged();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        if (this.owner.needRefresh) {
            this.owner.resetDisplayList();
            this.owner.descList.clear();
            this.owner.needRefresh = false;
            this.owner.notifyReviewChanged();
        }
        this.owner.hideLoading();
        this.owner.loadMoreCreator.showError();
    }
}
