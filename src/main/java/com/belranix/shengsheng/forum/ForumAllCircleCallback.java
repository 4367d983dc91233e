/*
 * Loads the full circle catalogue into ForumAllCircleActicity. The parsed category list fills the
 * vertical tab strip, and the info's map replaces the activity's categoryMap. When the map is
 * non-empty, existing fragments are removed and the first category is shown. The loading bar is
 * hidden on both outcomes, and a failure shows the network error layout.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.forum.model.ForumAllCircleInfo;
import com.belranix.shengsheng.forum.model.ForumCircleCategoryInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.ArrayList;

class ForumAllCircleCallback extends AsyncResponseHandler {

    final ForumAllCircleActicity activity;

    ForumAllCircleCallback(ForumAllCircleActicity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart(boolean showLbItem) {
        activity.showLoadingBar();
        super.onStart(showLbItem);
    }

    @Override
    public void parseResponse(ResponseModel responseInfo) throws Throwable {
        ForumResponseParser.loadAllCircles(responseInfo);
    }

    @Override
    public void onSuccess(ResponseModel responseInfo) {
        activity.hideLoadingBar();
        if (responseInfo.isResponseSuccess()) {
            ForumAllCircleInfo allCircleInfo = (ForumAllCircleInfo) responseInfo.getResponseObject();
            ArrayList<ForumCircleCategoryInfo> allCircleList = allCircleInfo.getCircleCategoryList();
            // Clearing before putAll keeps categories from an earlier load from lingering in the
            // map.
            activity.categoryMap.clear();
            activity.categoryMap.putAll(allCircleInfo.getAllCirlceMap());
            if (allCircleList != null && allCircleList.size() > 0) {
                activity.tabAdapter.setItems(allCircleList);
                activity.tabStrip.populateTabs();
                // Selecting tab 0 matches the first category, which is shown below.
                activity.tabStrip.setCurrentItem(0);
            }
            if (activity.categoryMap != null && activity.categoryMap.size() > 0) {
                activity.removeAllFragments();
                activity.showCircle(allCircleList.get(0));

            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseInfo) {
        activity.hideLoadingBar();
        activity.showErrorLayout(responseInfo.getNetErrorInfo());
    }
}
