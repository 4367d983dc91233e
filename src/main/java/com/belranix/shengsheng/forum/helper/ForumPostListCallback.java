/*
 * Handles a review-list response for a ReviewListLoader, appending the parsed reviews to its
 * ascending list and display list, or adding an empty-review placeholder when none arrive. A
 * pending refresh is applied first, so a refresh replaces the shown list instead of extending it.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class ForumPostListCallback extends AsyncResponseHandler {
    final ReviewListLoader owner;

    ForumPostListCallback(ReviewListLoader reviewListLoader) {
        this.owner = reviewListLoader;
    }

    @Override
    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // Parses with the hot-review parser; onSuccess reads the result as a list.
        ForumResponseParser.loadHotReviews(responseModel, "1");
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (this.owner.needRefresh) {
            this.owner.resetDisplayList();
            this.owner.ascList.clear();
            this.owner.needRefresh = false;
        }
        this.owner.hideLoading();
        if (responseModel.isResponseSuccess()) {
            // Shows the end marker on every successful response, so this list never offers a
            // further page.
            this.owner.loadMoreCreator.showEnd();
            ArrayList arrayList = (ArrayList) responseModel.getResponseObject();
            if (arrayList == null || arrayList.isEmpty()) {
                this.owner.selectedModule = new PostModuleInfos(PostModuleInfos.POST_MUDULE_TYPE_EMPTY_REVIEW);
                this.owner.selectedModule.setSortType(2);
                this.owner.displayModules.add(this.owner.selectedModule);
            } else {
                this.owner.ascList.addAll(arrayList);
                // Adds the whole of ascList, which after a refresh holds only this batch.
                this.owner.displayModules.addAll(this.owner.ascList);
            }
        }
        this.owner.notifyReviewChanged();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        // On failure the display is reset and redrawn only when a refresh was pending; otherwise
        // the list stays and only the error marker shows.
        if (this.owner.needRefresh) {
            this.owner.resetDisplayList();
            this.owner.ascList.clear();
            this.owner.needRefresh = false;
            this.owner.notifyReviewChanged();
        }
        this.owner.hideLoading();
        this.owner.loadMoreCreator.showError();
    }
}
