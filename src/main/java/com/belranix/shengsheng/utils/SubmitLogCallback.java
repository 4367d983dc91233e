/*
 * Response handler for the log upload. parseResponse returns null, so the parsed value is always
 * null, and only the raw response text is written to the info or error log.
 */
package com.belranix.shengsheng.utils;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;

import cn.evterix.lib.utils.Logger;

class SubmitLogCallback extends BaseJsonHttpResponseHandler<String> {
    final SubmitLogThread task;

    SubmitLogCallback(SubmitLogThread submitLogThread) {
        task = submitLogThread;
    }

    @Override
    protected String parseResponse(String content, boolean isFailure) throws Throwable {
        return null;
    }

    @Override
    public void onSuccess(int httpStatusCode, Header[] headers, String content, String value) {
        Logger.info("submitErrorLog  onSuccess" + content);
    }

    @Override
    public void onFailure(int errorNo, Header[] headers, Throwable t, String content, String value) {
        // The throwable is appended as well, so the log shows why the upload failed.
        Logger.error("submitErrorLog  onFailure" + content + "  e:" + t);
    }
}
