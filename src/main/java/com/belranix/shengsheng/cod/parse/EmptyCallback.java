/*
 * Discards the reply: every override is either empty or only calls the superclass. Requests sent
 * with it, such as the payment report in OrderApi, therefore produce no visible outcome.
 */
package com.belranix.shengsheng.cod.parse;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

/**
 * 不处理结果
 */
final class EmptyCallback extends AsyncResponseHandler {
    @Override
    public void onStart(boolean cacheData) {
        super.onStart(cacheData);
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
