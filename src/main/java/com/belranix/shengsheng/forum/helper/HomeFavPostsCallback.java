/*
 * Handles the response of loadFavPosts, replacing the captured module's fav-post list with the
 * returned page and storing that page's number in the presenter for the next request.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumHomeChangeInfo;
import com.belranix.shengsheng.forum.model.ForumHomeModuleInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class HomeFavPostsCallback extends AsyncResponseHandler {
    final ForumHomePresenter presenter;
    final ForumHomeModuleInfo moduleInfo;

    HomeFavPostsCallback(ForumHomePresenter forumHomePresenter, ForumHomeModuleInfo forumHomeModuleInfo) {
        this.presenter = forumHomePresenter;
        this.moduleInfo = forumHomeModuleInfo;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            ForumHomeChangeInfo forumHomeChangeInfo = (ForumHomeChangeInfo) responseModel
                    .getResponseObject();
            if (forumHomeChangeInfo != null) {
                // Copies the page from the response, so the next loadFavPosts sends whatever page
                // the server reported rather than an incremented value.
                this.presenter.postPage = forumHomeChangeInfo.getPage();
                // The list is set without a null or empty check, unlike the circle and label
                // callbacks.
                this.moduleInfo.setFavPostsList((ArrayList) forumHomeChangeInfo.getFavPostsList());
                this.presenter.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures leave the module and postPage unchanged.
     */
    @Override
    public void onFailure(ResponseModel responseModel) {
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadHomeChangeFavPosts(responseModel);
    }
}
