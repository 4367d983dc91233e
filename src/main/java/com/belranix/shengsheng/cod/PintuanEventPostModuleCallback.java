/*
 * Fetches the running group-buy events for the event detail screen, stores them in runningList and
 * passes them to showRunningList. A failure or a rejected response changes nothing on screen.
 * onStart only calls the base class, so this request never shows a loading bar.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.PintuanResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import java.util.List;

class PintuanEventPostModuleCallback extends AsyncResponseHandler {
    final PintuanEventDetailActivity activity;

    PintuanEventPostModuleCallback(PintuanEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ResponseModel response) {
    }

    @Override
    public void onStart(boolean silent) {
        super.onStart(silent);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            this.activity.runningList = ((List) response.getResponseObject());
            // A null parsed list is still stored in runningList, but showRunningList is skipped.
            if (this.activity.runningList != null) {
                this.activity.showRunningList(this.activity.runningList);
            }
        }
    }

    @Override
    public void parseResponse(ResponseModel response)
            throws Throwable {
        PintuanResponseParser.parseRunningEventList(response);
    }
}
