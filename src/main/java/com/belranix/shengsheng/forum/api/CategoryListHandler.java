/*
 * Handler for ForumApi.fetchCategoryList. parseResponse passes the reply to
 * ForumResponseParser.loadForumAds, and the empty onSuccess and onFailure leave every effect to
 * that parser.
 */
package com.belranix.shengsheng.forum.api;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

final class CategoryListHandler extends AsyncResponseHandler {

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadForumAds(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
