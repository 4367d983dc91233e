/*
 * Handles the response of loadModuleDetail, storing the returned posts as the captured module's
 * hot-post list and redrawing the adapter.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumHomeChangeInfo;
import com.belranix.shengsheng.forum.model.ForumHomeModuleInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class HomeHotPostsCallback extends AsyncResponseHandler {
    final ForumHomePresenter presenter;
    final ForumHomeModuleInfo moduleInfo;

    HomeHotPostsCallback(ForumHomePresenter forumHomePresenter, ForumHomeModuleInfo forumHomeModuleInfo) {
        this.presenter = forumHomePresenter;
        this.moduleInfo = forumHomeModuleInfo;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            ForumHomeChangeInfo forumHomeChangeInfo = (ForumHomeChangeInfo) responseModel
                    .getResponseObject();
            // No page is copied back, since loadModuleDetail sends no page parameter.
            if (forumHomeChangeInfo != null) {
                // Hot posts come from getFavPostsList because the response is parsed with the same
                // parser as the fav-post request.
                this.moduleInfo.setHotPostsList((ArrayList) forumHomeChangeInfo.getFavPostsList());
                this.presenter.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures are ignored, leaving the previous hot posts in place.
     */
    @Override
    public void onFailure(ResponseModel responseModel) {
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadHomeChangeFavPosts(responseModel);
    }
}
