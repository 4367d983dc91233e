/*
 * Posts an EventTabSwitch on the default EventBus when a response reports success; parsing and
 * failure do nothing.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.event.EventTabSwitch;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

final class EventPostCallback extends AsyncResponseHandler {
    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        // Gated on the response's own success flag, so a call that reaches onSuccess with a
        // failure result posts nothing.
        if (responseModel.isResponseSuccess()) {

            de.greenrobot.event.EventBus.getDefault().post(new EventTabSwitch());

        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
