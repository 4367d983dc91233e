/*
 * Loads the list of trial applicants for TrialReviewDetailActivity. parseApplyTrialUsers converts
 * the response, and onSuccess passes the resulting list to showApplyUsers. No loading indicator is
 * shown or hidden, and onFailure does nothing.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class TrialReviewListCallback extends AsyncResponseHandler {
    final TrialReviewDetailActivity activity;

    TrialReviewListCallback(TrialReviewDetailActivity trialReviewDetailActivity) {
        this.activity = trialReviewDetailActivity;
    }

    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
    }

    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParser.parseApplyTrialUsers(responseModel);
    }

    public void onSuccess(ResponseModel responseModel) {
        // Only successful responses reach showApplyUsers. A failure or unsuccessful status leaves
        // the shown list unchanged.
        if (responseModel.isResponseSuccess()) {
            // The list may be null, and it goes to showApplyUsers without a check.
            this.activity.showApplyUsers((List) responseModel.getResponseObject());
        }
    }

    public void onFailure(ResponseModel responseModel) {
    }
}
