/*
 * Response handler for BaseLiveActivity requests whose result needs no processing. It parses
 * nothing and ignores network failures. It shows the server message as a top warning toast only
 * when the reply reports no success.
 */
package com.belranix.shengsheng.live.activity;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.ToastUtils;

/**
 * 带有toast响应回调
 */
class ResponseToastCallback extends AsyncResponseHandler
{
    final BaseLiveActivity activity;

    ResponseToastCallback(BaseLiveActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable
    {

    }

    @Override
    public void onSuccess(ResponseModel responseModel)
    {
        // A successful reply produces no visible feedback.
        if (!responseModel.isResponseSuccess())
        {
            ToastUtils.showWarnTopToastSimple(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel)
    {

    }
}
