/*
 * Loads category tips from the server. parseResponse runs ForumResponseParser.loadCircleTips
 * first, then onSuccess stores the resulting map both in the XjbModel singleton and on the create
 * activity. Failures do nothing, so the activity keeps its existing map.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.forum.api.ForumResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.XjbModel;

import java.util.HashMap;

class CategoryTipsCallback extends AsyncResponseHandler {

    final ForumCreateActivity activity;

    CategoryTipsCallback(ForumCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            HashMap tips = (HashMap) responseModel.getResponseObject();
            XjbModel.getInstance().setCategoryTipsMap(tips);
            // The old map object is emptied before the field is pointed at the new one, so any
            // other reference to the old instance also sees it empty.
            activity.categoryTipsMap.clear();
            activity.categoryTipsMap = tips;
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadCircleTips(responseModel);
    }
}
