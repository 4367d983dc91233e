/*
 * Handles the response that loads the tag list for ForumLabelListActivity and fills the tag flow
 * layout with it. Whatever the outcome, canChangeTag is set back to true and the loading bar is
 * hidden, so another tag can be picked.
 */
package com.belranix.shengsheng.forum;

import android.util.Log;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class LabelListLoadHandler extends AsyncResponseHandler {
    final ForumLabelListActivity activity;


    LabelListLoadHandler(ForumLabelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        // The loading bar is shown only on an empty screen with no banners and no posts, so it
        // does not cover content already shown.
        if (activity.bannerList.isEmpty() && activity.postList.isEmpty()) {
            activity.showLoadingBar(true);
        }
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadForumTags(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.canChangeTag = true;
        if (responseModel.isResponseSuccess()) {
            ArrayList infoList = (ArrayList) responseModel.getResponseObject();
            // The list is passed on raw; its element type is whatever
            // ForumResponseParser.loadForumTags put in the response.
            activity.fillTagFlow(activity.tagFlowLayout, infoList);
        }
        activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.canChangeTag = true;
        Log.d("标签", "onFailure() called with: " + "responseModel = [" + responseModel + "]");
        // firstLoad is cleared only on this failure path.
        activity.firstLoad = false;
        activity.hideLoadingBar();
    }
}
