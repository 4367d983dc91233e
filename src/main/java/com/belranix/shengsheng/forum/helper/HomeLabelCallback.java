/*
 * Handles the tag-list response that loadLabels requests, storing a non-empty list as the captured
 * module's labels and redrawing the presenter's adapter.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumHomeModuleInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class HomeLabelCallback extends AsyncResponseHandler {
    final ForumHomePresenter presenter;
    final ForumHomeModuleInfo moduleInfo;

    HomeLabelCallback(ForumHomePresenter forumHomePresenter, ForumHomeModuleInfo forumHomeModuleInfo) {
        this.presenter = forumHomePresenter;
        this.moduleInfo = forumHomeModuleInfo;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            ArrayList arrayList = (ArrayList) responseModel.getResponseObject();
            // A null or empty list and an unsuccessful status keep the earlier labels and skip the
            // redraw; onFailure does nothing either.
            if (arrayList != null && !arrayList.isEmpty()) {
                this.moduleInfo.setLabelList(arrayList);
                this.presenter.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        // Parses with loadTagLabels; onSuccess reads the result as a list.
        ForumResponseParser.loadTagLabels(responseModel);
    }
}
