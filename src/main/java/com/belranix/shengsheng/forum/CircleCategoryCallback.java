/*
 * Receives the circle-category response for the post creation screen and keeps only the categories
 * the user can post in. It then shows them in the category list, or shows the empty text instead.
 * The parsed response object is read as a CircleCategoryInfo holding a "my" list and a recommended
 * list, which filterPostableCategories combines and filters. The result is copied into the
 * adapter's backing list and into the model's category list.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.CircleCategoryInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class CircleCategoryCallback extends AsyncResponseHandler {

    final ForumBaseCreateActivity activity;

    CircleCategoryCallback(ForumBaseCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadCircleCategories(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // Any status other than "success" leaves the screen as it was, as does onFailure.
        if ("success".equals(responseModel.getResponseStatus())) {
            CircleCategoryInfo circleCategoryInfo = (CircleCategoryInfo) responseModel.getResponseObject();
            ArrayList filterPostableCategories = this.activity.filterPostableCategories(circleCategoryInfo.getMyCircleCategoryList(),
                    circleCategoryInfo.getRecommendCircleCategoryList());
            // On a null or empty result the model list is cleared, but categoryList and the
            // adapter keep their old items; only the list view is hidden.
            if (filterPostableCategories == null || filterPostableCategories.isEmpty()) {
                this.activity.model.getForumCateList().clear();
                this.activity.categoryListView.setVisibility(View.GONE);
                this.activity.emptyTextView.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.categoryList.clear();
            this.activity.categoryList.addAll(filterPostableCategories);
            this.activity.categoryListView.setVisibility(View.VISIBLE);
            this.activity.emptyTextView.setVisibility(View.GONE);
            // The adapter is refreshed only after categoryList holds the new items.
            this.activity.cateAdapter.setItems(this.activity.categoryList);
            this.activity.cateAdapter.notifyDataSetChanged();
            this.activity.model.getForumCateList().clear();
            this.activity.model.getForumCateList().addAll(filterPostableCategories);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
    }

}
