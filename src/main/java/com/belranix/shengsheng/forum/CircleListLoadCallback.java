/*
 * Response handler for the circle list on the review-manage screen. parseResponse passes the raw
 * response to ForumResponseParser.loadAllCircleCategoryList. On a successful response, onSuccess
 * fills the activity's category adapter with the list held by the XjbModel singleton, not with the
 * response object. onStart only defers to the base class, and failures do nothing, so the adapter
 * keeps its previous items.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumCategoryInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.XjbModel;

import java.util.ArrayList;

class CircleListLoadCallback extends AsyncResponseHandler {
    final ForumReviewManageActivity activity;

    CircleListLoadCallback(ForumReviewManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean auto) {
        super.onStart(auto);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        if (model.isResponseSuccess()) {
            ArrayList<ForumCategoryInfo> allCircleList = XjbModel.getInstance().getAllCircleList();
            this.activity.categoryAdapter.setItems(allCircleList);
            this.activity.categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
        ForumResponseParser.loadAllCircleCategoryList(model);
    }
}
