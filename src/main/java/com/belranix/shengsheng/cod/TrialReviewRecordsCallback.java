/*
 * Loads trial articles for the detail screen. parseTrialArticles converts the response, and on a
 * successful status the list replaces the activity's articles field before showReport is called.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class TrialReviewRecordsCallback extends AsyncResponseHandler {
    final TrialReviewDetailActivity activity;

    TrialReviewRecordsCallback(TrialReviewDetailActivity trialReviewDetailActivity) {
        this.activity = trialReviewDetailActivity;
    }

    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
    }

    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParser.parseTrialArticles(responseModel);
    }

    public void onSuccess(ResponseModel responseModel) {
        // Any other status leaves articles and the report as they were, and onFailure likewise
        // does nothing.
        if (responseModel.isResponseSuccess()) {
            this.activity.articles = (List) responseModel.getResponseObject();
            this.activity.showReport();
        }
    }

    public void onFailure(ResponseModel responseModel) {
    }
}
