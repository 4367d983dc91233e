/*
 * Loads the circle categories for the selection screen, replaces the activity's categories list
 * with the parsed result and refreshes its adapter. A non-success response and a network failure
 * both show the error layout and set finishOnBack, while success clears it. Only the network
 * failure also logs an analytics event.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import java.util.ArrayList;

class SelectCircleLoadCallback extends AsyncResponseHandler {
    final ForumSelectCircleActivity activity;

    SelectCircleLoadCallback(ForumSelectCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean auto) {
        super.onStart(auto);
        // The loading bar is shown after the base onStart, and both result handlers hide it first.
        this.activity.showLoadingBar(true);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        this.activity.hideLoadingBar();
        if (model.isResponseSuccess()) {
            this.activity.finishOnBack = false;
            ArrayList list = (ArrayList) model.getResponseObject();
            // Clearing before addAll replaces the previous contents, so a reload never duplicates
            // categories.
            this.activity.categories.clear();
            this.activity.categories.addAll(list);
            this.activity.categoryAdapter.notifyDataSetChanged();
            return;
        }
        this.activity.showErrorLayout(model.getNetErrorInfo());
        this.activity.finishOnBack = true;
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(model.getNetErrorInfo());
        this.activity.finishOnBack = true;
        AnalyticsUtils.trackEvent(this.activity.context, "opt_circle_guide_net_err");
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        ForumResponseParser.loadCategoryList(model);
    }
}
