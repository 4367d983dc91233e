/*
 * Receives the base product response for the shopping activity, parsed by
 * CodResponseParser.parseProductBase. An accepted response stores the ProductBaseInfo and then
 * calls requestGoodsAttrs, so the attribute request follows the base product load.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.cod.model.ProductBaseInfo;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class BeautyShoppersProductCallback extends AsyncResponseHandler
{
    final BeautyShoppersActivity activity;

    BeautyShoppersProductCallback(BeautyShoppersActivity beautyshoppersactivity)
    {
        activity = beautyshoppersactivity;
    }

    /**
     * Failure does nothing, so no attribute request is made.
     */
    public void onFailure(ResponseModel responsemodel)
    {
    }

    public void onSuccess(ResponseModel responsemodel)
    {
        if(responsemodel.isResponseSuccess())
        {
            activity.productBaseInfo = (ProductBaseInfo)responsemodel.getResponseObject();
            activity.requestGoodsAttrs();
        }
    }

    public void parseResponse(ResponseModel responsemodel)
        throws Throwable
    {
        CodResponseParser.parseProductBase(responsemodel);
    }
}
