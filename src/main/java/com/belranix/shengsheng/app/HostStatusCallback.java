/*
 * Reads the "status" string from the response's data object, records on the given AccountPrefs
 * whether it is empty, then posts an EventIsHost; onSuccess and onFailure do nothing.
 */
package com.belranix.shengsheng.app;

import com.belranix.shengsheng.event.EventIsHost;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import org.json.JSONObject;

final class HostStatusCallback extends AsyncResponseHandler {
    final AccountPrefs listener;

    HostStatusCallback(AccountPrefs listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        JSONObject userJson = responseModel.getDataInfo();
        String status = userJson.optString("status");

        // optString returns "" when the key is absent, so a missing status also counts as host.
        boolean guide = "".equals(status);
        listener.setHost(guide);

        // Posted after setHost, so subscribers reacting to the event see the new value.
        de.greenrobot.event.EventBus.getDefault().post(new EventIsHost());
    }
}
