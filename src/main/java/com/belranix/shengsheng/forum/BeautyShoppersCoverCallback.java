/*
 * Handles the cover-image request for BeautyShoppersListActivity. The parser stores the picture
 * URL as the response object. On success the callback shows the activity's header, caches the URL
 * in preferences and loads it into the top banner. A failed request or a non-success response
 * hides the header instead.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.StringUtils;

class BeautyShoppersCoverCallback extends AsyncResponseHandler {

    final BeautyShoppersListActivity activity;

    BeautyShoppersCoverCallback(BeautyShoppersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseInfo) throws Throwable {
        ForumResponseParser.loadPicUrl(responseInfo);
    }

    @Override
    public void onSuccess(ResponseModel responseInfo) {
        if (responseInfo.isResponseSuccess()) {
            activity.headerView.setVisibility(View.VISIBLE);
            String coverUrl = (String) responseInfo.getResponseObject();
            // During a refresh the image is always reloaded. Otherwise it is reloaded only when
            // the cached URL is empty or differs, e.g. cached "a.jpg" with a new "a.jpg" skips
            // both the save and the load.
            if (activity.isRefreshing) {
                AppPreferences.setBeautyShoppersListBanner(coverUrl);
                activity.topBannerView.setImageFromUrl(coverUrl);
            } else {
                if (StringUtils.isEmpty(AppPreferences.getBeautyShoppersListBanner())
                        || !AppPreferences.getBeautyShoppersListBanner().equals(coverUrl)) {
                    AppPreferences.setBeautyShoppersListBanner(coverUrl);
                    activity.topBannerView.setImageFromUrl(coverUrl);
                }
            }

        } else {
            activity.headerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(ResponseModel responseInfo) {
        activity.headerView.setVisibility(View.GONE);
    }
}
