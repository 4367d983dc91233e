/*
 * Loads the current user's quiz statistics for the "my guess" screen. The parsed MyQuizInfo is
 * bound into the header view with the "type_my_guess" mode. A transport failure shows the error
 * layout. A delivered reply that is not a success only hides the loading bar and leaves the rest
 * of the screen unchanged.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.model.MyQuizInfo;
import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

/**
 * The callback of loading list of my guesses.
 */
class MyGuessLoadCallback extends AsyncResponseHandler {

    final MyGuessActivity activity;

    MyGuessLoadCallback(MyGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cacheData) {
        super.onStart(cacheData);

        activity.showLoadingBar();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // This fills the response object that onSuccess casts to MyQuizInfo.
        ForumResponseParser.loadMyQuizStats(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel rm) {
        activity.hideLoadingBar();

        if (rm.isResponseSuccess()) {
            // The error layout is hidden only for a success status, so an earlier error view stays
            // up after a non-success reply.
            activity.hideErrorLayout();

            MyQuizInfo info = (MyQuizInfo) rm.getResponseObject();
            if (info != null) {
                activity.headView.bind(info, "type_my_guess");
            }
        }
    }

    @Override
    public void onFailure(ResponseModel rm) {
        activity.hideLoadingBar();
        // Net error info describes the transport problem for the error layout.
        activity.showErrorLayout(rm.getNetErrorInfo());
    }
}
