package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class StartLiveCallback extends AsyncResponseHandler {
    final StartLiveActivity activity;

    StartLiveCallback(StartLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    /**
     * A delivered reply with isResponseSuccess() false is treated like a transport failure; both
     * call showInterruptDialog, and a successful reply does nothing more.
     */
    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (!responseModel.isResponseSuccess()) {
            this.activity.showInterruptDialog();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        this.activity.showInterruptDialog();
    }
}
