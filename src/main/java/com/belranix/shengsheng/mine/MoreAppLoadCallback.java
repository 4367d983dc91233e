/*
 * Loads the list of other apps for MoreAppActivity: the response is parsed into a list, and a
 * successful result replaces the activity's apps list and hands it to the adapter. Both outcomes
 * first hide the loading bar and end the pull-to-refresh.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineResponseParser;
import com.belranix.shengsheng.utils.PullRefreshUtils;

import java.util.ArrayList;

/**
 * 加载多提供的app列表回调
 */
class MoreAppLoadCallback extends AsyncResponseHandler {
    final MoreAppActivity activity;

    MoreAppLoadCallback(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        PullRefreshUtils.finishRefresh(activity.pullRefreshList);
        if (response.isResponseSuccess()) {
            ArrayList result = (ArrayList) response.getResponseObject();
            // A successful but empty result leaves the previous list on screen instead of clearing
            // it.
            if (result != null && result.size() > 0) {
                activity.apps.clear();
                activity.apps.addAll(result);
                activity.adapter.setItems(activity.apps);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.hideLoadingBar();
        PullRefreshUtils.finishRefresh(activity.pullRefreshList);
        // A failure shows the error layout with the network error info, even when apps are already
        // listed.
        activity.showErrorLayout(response.getNetErrorInfo());
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        MineResponseParser.parseMoreApps(response);
    }
}
