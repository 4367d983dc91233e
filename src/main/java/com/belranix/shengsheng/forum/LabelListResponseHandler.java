/*
 * Loads the banners for a tag list page in ForumLabelListActivity. The parsed response object is
 * the banner list, and the response content is used as the tag title. Failures are only logged.
 */
package com.belranix.shengsheng.forum;

import android.util.Log;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

import cn.evterix.lib.utils.StringUtils;

class LabelListResponseHandler extends AsyncResponseHandler {
    final ForumLabelListActivity activity;


    LabelListResponseHandler(ForumLabelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadTagListBanners(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            // Example: with tagTitle "A" and three banners shown, a later response titled "A" is
            // ignored. A response titled "B", or any response while bannerList is empty, replaces
            // the title and redraws the banners.
            if (StringUtils.isEmpty(activity.tagTitle) || !activity.tagTitle.equals(responseModel.getResponseContent()) || activity.bannerList.size() <= 0) {
                activity.tagTitle = responseModel.getResponseContent();
                List lb = (List) responseModel.getResponseObject();
                activity.showBanners(lb);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        Log.d("标签", "onFailure() called with: " + "responseModel = [" + responseModel + "]");
    }
}
