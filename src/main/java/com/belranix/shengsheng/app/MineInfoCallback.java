/*
 * Hands the response to MineApi.parseTasks and does nothing on success or failure, so any effect
 * of this request comes from that parser.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;

final class MineInfoCallback extends AsyncResponseHandler {
    @Override
    public void onStart(boolean autoReleaseLastCall) {
        // Only defers to the base class.
        super.onStart(autoReleaseLastCall);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        MineApi.parseTasks(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }

}
