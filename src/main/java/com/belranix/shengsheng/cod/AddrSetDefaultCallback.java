/*
 * Response handler for a request started from AddrManageActivity. The activity reference is stored
 * but never read in this class, and onStart passes the silent flag straight to the base handler.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

/**
 * Every outcome is ignored: nothing is parsed, stored or shown; only the base onStart runs.
 */
class AddrSetDefaultCallback extends AsyncResponseHandler {
    final AddrManageActivity activity;

    AddrSetDefaultCallback(AddrManageActivity activity) {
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
    }

    @Override
    public void parseResponse(ResponseModel response)
            throws Throwable {
    }
}
