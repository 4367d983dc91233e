/*
 * Response handler for the verify code screen that does nothing beyond the base class start step:
 * it shows no loading bar, parses nothing, and ignores both success and failure.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class VerifyCodeCallback extends AsyncResponseHandler {
    final VerifyCodeActivity activity;

    VerifyCodeCallback(VerifyCodeActivity activity ) {
        this.activity = activity ;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);

    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
