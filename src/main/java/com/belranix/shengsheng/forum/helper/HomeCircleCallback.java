/*
 * Handles the circle-list response that loadCircles requests, storing a non-empty list as the
 * recommended circles of the module captured at request time and refreshing the presenter's
 * adapter.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumHomeModuleInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class HomeCircleCallback extends AsyncResponseHandler {
    final ForumHomePresenter presenter;
    final ForumHomeModuleInfo moduleInfo;

    HomeCircleCallback(ForumHomePresenter forumHomePresenter, ForumHomeModuleInfo forumHomeModuleInfo) {
        this.presenter = forumHomePresenter;
        this.moduleInfo = forumHomeModuleInfo;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            ArrayList arrayList = (ArrayList) responseModel.getResponseObject();
            // A null or empty list, an unsuccessful status and onFailure all keep the module's
            // previous circles and skip the redraw.
            if (arrayList != null && !arrayList.isEmpty()) {
                this.moduleInfo.setRecommendCircleList(arrayList);
                this.presenter.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // Parses with loadCategories; onSuccess reads the result as a list.
        ForumResponseParser.loadCategories(responseModel);
    }
}
