/*
 * Handles the response of loadVotes, replacing the captured module's vote list with the returned
 * page and recording that page's number in the presenter.
 */
package com.belranix.shengsheng.forum.helper;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumHomeChangeInfo;
import com.belranix.shengsheng.forum.model.ForumHomeModuleInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class HomeVoteCallback extends AsyncResponseHandler {
    final ForumHomePresenter presenter;
    final ForumHomeModuleInfo moduleInfo;

    HomeVoteCallback(ForumHomePresenter forumHomePresenter, ForumHomeModuleInfo forumHomeModuleInfo) {
        this.presenter = forumHomePresenter;
        this.moduleInfo = forumHomeModuleInfo;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            ForumHomeChangeInfo forumHomeChangeInfo = (ForumHomeChangeInfo) responseModel
                    .getResponseObject();
            if (forumHomeChangeInfo != null) {
                // votePage follows the page in the response, so the next loadVotes sends that page
                // rather than a locally incremented one.
                this.presenter.votePage = forumHomeChangeInfo.getPage();
                // Uses the vote list of the response, parsed by loadHomeChangeVotes, not its post
                // list.
                this.moduleInfo.setVoteList((ArrayList) forumHomeChangeInfo.getVoteList());
                this.presenter.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures leave the module and votePage unchanged.
     */
    @Override
    public void onFailure(ResponseModel responseModel) {
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadHomeChangeVotes(responseModel);
    }
}
