/*
 * Loads the guess-post rank for ForumReviewActivity. Success and failure both add the title-bar
 * module and append the activity's module list to the review controller, so the page is built
 * either way. Only a successful response stores the parsed ForumPostGuessRankInfo and, if the
 * guess detail view exists, shows the rank there.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumPostGuessRankInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ReviewGuessRankCallback extends AsyncResponseHandler {

    ForumReviewActivity activity;

    ReviewGuessRankCallback(ForumReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.addTitleBarModule();
        activity.reviewController.appendModules(activity.moduleList);
        if (response.isResponseSuccess()) {
            activity.guessRankInfo = (ForumPostGuessRankInfo) response.getResponseObject();
            // If the view does not exist yet, the rank is still kept in guessRankInfo.
            if (activity.guessDetailView != null) {
                activity.guessDetailView.setRankView(activity.guessRankInfo);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.addTitleBarModule();
        activity.reviewController.appendModules(activity.moduleList);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadPostGuessRank(response);
    }
}
