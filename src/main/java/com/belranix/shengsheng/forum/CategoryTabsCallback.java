/*
 * Handles the response to a request for a category's tab list and rebuilds the activity's tabs
 * from it. parseResponse turns the raw response into a ForumCategoryMultiInfo through
 * ForumResponseParser before onSuccess runs. onSuccess clears the loading and pull-to-refresh
 * state, reloads recommended talks, appends the tabs to activity.tabInfos and refreshes the tab
 * strip. It shares the pendingRefresh and loaded flags with TalkListCallback, so a "more" entry is
 * added by whichever of the two first sees pendingRefresh unset.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumCategoryMultiInfo;
import com.belranix.shengsheng.forum.model.ForumTalkListInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class CategoryTabsCallback extends AsyncResponseHandler {

    final ForumListActivity activity;


    CategoryTabsCallback(ForumListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        activity.showLoadingBar(true);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // The loading bar and refresh indicator are cleared before the success check, so they stop
        // even when the server reports failure.
        activity.hideLoadingBar();
        activity.loadRecommendTalks();
        activity.refreshLayout.refreshComplete(true);
        if (responseModel.isResponseSuccess()) {
            ForumCategoryMultiInfo categoryMultiInfo = (ForumCategoryMultiInfo) responseModel.getResponseObject();
            // A null info object or a null tab list returns early and leaves the existing tabs
            // untouched.
            if (categoryMultiInfo == null || categoryMultiInfo.getTabs() == null) {
                return;
            }
            activity.buildTabs();
            activity.tabInfos.addAll(categoryMultiInfo.getTabs());
            // The "more" entry is added here only after the talks have already arrived
            // (TalkListCallback sets loaded) and no entry exists yet. Setting pendingRefresh stops
            // TalkListCallback from adding a second one.
            if (activity.hasTalkTab() && !activity.pendingRefresh && activity.loaded) {
                ForumTalkListInfo talkListInfo = new ForumTalkListInfo();
                talkListInfo.setIsMoreType(true);
                activity.recommendTalkAdapter.add(talkListInfo);
                activity.recommendTalkAdapter.notifyDataSetChanged();
                activity.pendingRefresh = true;
            }
            activity.refreshTabs();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.refreshLayout.refreshComplete(false);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadCategoryTabs(responseModel);
    }
}
