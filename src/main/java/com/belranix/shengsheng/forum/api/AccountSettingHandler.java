/*
 * Default handler for saveAccountSetting. parseResponse feeds the reply to
 * ForumResponseParser.loadGiftList, and onSuccess and onFailure are empty, so that parser is the
 * only place anything happens.
 */
package com.belranix.shengsheng.forum.api;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

final class AccountSettingHandler extends AsyncResponseHandler {

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ForumResponseParser.loadGiftList(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
