/*
 * Response handler for the cheer upload; parsing, success and failure all do nothing, and the
 * counts were already cleared before sending, so a failed upload is not resent.
 */
package com.belranix.shengsheng.live.danmu;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class SendCheerCallback extends AsyncResponseHandler {
    final ShakeCheerController.SendCheerTask task;

    SendCheerCallback(ShakeCheerController.SendCheerTask sendTask) {
        this.task = sendTask;
    }

    public void parseResponse(ResponseModel response) throws Throwable {
    }

    public void onSuccess(ResponseModel response) {
    }

    public void onFailure(ResponseModel response) {
    }
}
