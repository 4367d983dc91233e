/*
 * Handler for ForumApi.fetchForumConfig. parseResponse hands the reply to
 * ForumResponseParser.loadReviewAds, and the empty onSuccess and onFailure leave every effect to
 * that parser.
 */
package com.belranix.shengsheng.forum.api;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

final class ForumConfigHandler extends AsyncResponseHandler {

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadReviewAds(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
