/*
 * Refreshes XjbSearchActivity's hot keywords from the server. The response is parsed as a name
 * list. On success with a non-empty result, its string form replaces the keywords saved in
 * AppPreferences, the activity's hotKeywords list is cleared, and loadHotKeywords and
 * fillHistoryFlow rebuild the hot tag flow. A failure leaves the saved keywords and the view
 * unchanged.
 */
package com.belranix.shengsheng.pub;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.parser.ResponseParsers;
import com.belranix.shengsheng.utils.AppPreferences;

import cn.evterix.lib.utils.StringUtils;

class SearchHistoryCallback extends AsyncResponseHandler {

    final XjbSearchActivity activity;

    SearchHistoryCallback(XjbSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParsers.parseNameList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess() && StringUtils.isNotEmpty(String.valueOf(responseModel.getResponseObject()))) {
            AppPreferences.setKeywordsCod("");
            activity.hotKeywords.clear();
            AppPreferences.setKeywordsCod(String.valueOf(responseModel.getResponseObject()));
            activity.loadHotKeywords();
            activity.fillHistoryFlow(activity.hotFlow, activity.hotKeywords);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
