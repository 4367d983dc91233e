/*
 * Loads the reward-list module for ForumReviewActivity and places it in the activity's module
 * list. A parsed module takes the slot of the current loadingModule when the adapter still holds
 * it, or is appended otherwise, and then becomes the new loadingModule. An empty or failed result
 * calls addLoadingModule instead. Every outcome then replaces the reply module and, unless refresh
 * is set, adds the title bar and hands the module list to the review controller.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.PostModuleInfos;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ReviewPostModuleCallback extends AsyncResponseHandler {


    ForumReviewActivity activity;

    private boolean refresh;

    public ReviewPostModuleCallback(ForumReviewActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        ForumResponseParser.loadRewardList(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            PostModuleInfos infos = (PostModuleInfos) response.getResponseObject();
            if (infos != null) {
                if (activity.loadingModule != null) {
                    int position = activity.adapter.getPosition(activity.loadingModule);
                    if (position != -1) {
                        activity.moduleList.set(position, infos);
                    } else {
                        activity.moduleList.add(infos);
                    }
                } else {
                    activity.moduleList.add(infos);
                }
                // Remembering this module lets the next load replace its entry instead of
                // appending a duplicate.
                activity.loadingModule = infos;
                activity.adapter.setItems(activity.moduleList);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.addLoadingModule();
            }
        } else {
            activity.addLoadingModule();
        }
        activity.replaceReplyModule();
        // A refresh leaves the title bar and controller modules from the first load as they are.
        if (!refresh) {
            activity.addTitleBarModule();
            activity.reviewController.appendModules(activity.moduleList);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.addLoadingModule();
        activity.replaceReplyModule();
        if (!refresh) {
            activity.addTitleBarModule();
            activity.reviewController.appendModules(activity.moduleList);
        }
    }
}
