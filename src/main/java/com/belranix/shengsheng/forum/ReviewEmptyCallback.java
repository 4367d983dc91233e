/*
 * Response handler for ForumReviewActivity requests whose result the screen does not use.
 * parseResponse only logs the response message. The start, success and failure hooks have empty
 * bodies, and onStart does not call the superclass.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.Logger;

class ReviewEmptyCallback extends AsyncResponseHandler {

    ForumReviewActivity activity;

    ReviewEmptyCallback(ForumReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean fromCache) {

    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        Logger.log(response.getResponseMsg());
    }

    @Override
    public void onSuccess(ResponseModel response) {

    }

    @Override
    public void onFailure(ResponseModel response) {

    }
}
