/*
 * Loads the post body for ForumReviewActivity. Every success stores the parsed
 * ForumPostContentInfo in postContent, but only a non-refresh callback binds it and starts the
 * follow-up load. The contentLoaded flag makes that follow-up start only once, even if onSuccess
 * runs more than once. Failures and a missing body go to onLoadFailed; server errors go to
 * handleResponseError.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumPostContentInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ReviewPostContentCallback extends AsyncResponseHandler {

    private boolean contentLoaded = false;

    ForumReviewActivity activity;

    private boolean refresh = false;

    ReviewPostContentCallback(ForumReviewActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onStart(boolean fromCache) {
        // Only a start backed by cache shows the loading bar and hides an earlier error layout; a
        // start without cache leaves the screen as it is.
        if (fromCache) {
            activity.showLoadingBar();
            activity.hideErrorLayout();
        }
        super.onStart(fromCache);
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadPostContent(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        activity.showContent();
        if (response.isResponseSuccess()) {
            final ForumPostContentInfo boardInfo = (ForumPostContentInfo) response.getResponseObject();
            activity.postContent = boardInfo;
            if (!refresh) {
                if (boardInfo != null) {
                    activity.adPositionHelper.setAllowAddAd(boardInfo.isPostAdlet());
                    // Passes whether the body has already been bound once, so the activity can
                    // tell a first bind from a repeat.
                    activity.bindPostContent(boardInfo, contentLoaded);
                    if (!contentLoaded) {
                        if ("7".equals(activity.postContent.getTemplate())) {
                            // A guess post loads its bettors' rank next (the story request is a joke's).
                            activity.loadMoreReplies();
                        } else {
                            activity.loadPostByUuid(false);
                        }
                        contentLoaded = true;
                    }
                } else {
                    activity.onLoadFailed(response);
                }
            }
        } else {
            activity.handleResponseError(response);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.hideLoadingBar();
        activity.onLoadFailed(response);
    }
}
