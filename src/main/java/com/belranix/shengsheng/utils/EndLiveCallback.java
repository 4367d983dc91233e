/*
 * Response handler for the end-live request: it parses nothing from the response and only writes a
 * debug log line tagged EndLive on success or failure.
 */
package com.belranix.shengsheng.utils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import cn.evterix.lib.utils.Logger;

final class EndLiveCallback extends AsyncResponseHandler {
    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        Logger.debug("EndLive", "onSuccess");
    }

    @Override
    public void onFailure(ResponseModel response) {
        Logger.debug("EndLive", "onFailure");
    }
}
