/*
 * Ends each fire-and-forget request with one log line: the response status and URL on success, the
 * URL alone on failure.
 */
package com.belranix.shengsheng.http;

import cn.evterix.lib.utils.Logger;

/**
 * For requests whose result nobody waits for: the outcome is only logged.
 */
public class LogResponseHandler extends AsyncResponseHandler {

    /**
     * Parses nothing, so the model carries no response object.
     */
    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        Logger.log("response " + responseModel.getResponseStatus() + " url==>" + getRequestBuild().getUrl());
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        Logger.log("request failed url==>" + getRequestBuild().getUrl());
    }
}
