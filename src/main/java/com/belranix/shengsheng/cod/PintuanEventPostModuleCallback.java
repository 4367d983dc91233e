package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.PintuanResponseParser;
import com.belranix.shengsheng.http.RequestCallback;
import com.belranix.shengsheng.http.ResponseData;

import java.util.List;

/**
 * Loads the running-event list; failures are ignored and leave the screen as it was.
 */
class PintuanEventPostModuleCallback extends RequestCallback {
    final PintuanEventDetailActivity activity;

    PintuanEventPostModuleCallback(PintuanEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(ResponseData response) {
    }

    @Override
    public void onStart(boolean silent) {
        super.onStart(silent);
    }

    @Override
    public void onSuccess(ResponseData response) {
        if (response.isResponseSuccess()) {
            this.activity.runningList = ((List) response.getResponseObject());
            // runningList is stored even when null, but showRunningList runs only for a non-null
            // list.
            if (this.activity.runningList != null) {
                this.activity.showRunningList(this.activity.runningList);
            }
        }
    }

    @Override
    public void parseResponse(ResponseData response)
            throws Throwable {
        PintuanResponseParser.parseRunningEventList(response);
    }
}
