package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.http.RequestCallback;
import com.belranix.shengsheng.http.ResponseData;

/**
 * Every outcome is ignored: nothing is parsed, stored or shown; only the base onStart runs.
 */
class AddrManageCallback2 extends RequestCallback {
    final AddrManageActivity activity;

    AddrManageCallback2(AddrManageActivity activity) {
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
    }

    @Override
    public void parseResponse(ResponseData response)
            throws Throwable {
    }
}
