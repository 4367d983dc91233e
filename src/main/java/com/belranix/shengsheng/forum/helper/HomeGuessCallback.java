/*
 * Handles the response of loadGuess, storing the whole parsed recommend-guess object in the
 * captured module and redrawing the presenter's adapter.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumHomeModuleInfo;
import com.belranix.shengsheng.forum.model.ForumHomeRecommendGuessInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class HomeGuessCallback extends AsyncResponseHandler {
    final ForumHomePresenter presenter;
    final ForumHomeModuleInfo moduleInfo;

    HomeGuessCallback(ForumHomePresenter forumHomePresenter, ForumHomeModuleInfo forumHomeModuleInfo) {
        this.presenter = forumHomePresenter;
        this.moduleInfo = forumHomeModuleInfo;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            ForumHomeRecommendGuessInfo forumHomeRecommendGuessInfo = (ForumHomeRecommendGuessInfo) responseModel
                    .getResponseObject();
            if (forumHomeRecommendGuessInfo != null) {
                // guessPage takes the page from the response, so the next loadGuess sends that
                // page; a null object changes neither the page nor the module.
                this.presenter.guessPage = forumHomeRecommendGuessInfo.getPage();
                // The module keeps the entire info object rather than a list extracted from it.
                this.moduleInfo.setRecommendGuessInfo(forumHomeRecommendGuessInfo);
                this.presenter.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures are ignored, leaving the previous guess data shown.
     */
    @Override
    public void onFailure(ResponseModel responseModel) {
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadRecommendGuess(responseModel);
    }
}
