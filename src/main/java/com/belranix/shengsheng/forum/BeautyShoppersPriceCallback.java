/*
 * Receives the product price and attribute response for the shopping activity, parsed by
 * CodResponseParser.parseProductPriceAndAttrs. The loading bar is hidden on either outcome. Only
 * an accepted response stores the ProductPriceAndAttrInfo on the activity and then refreshes the
 * add button state, in that order, so the refresh runs after the field is set.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.cod.model.ProductPriceAndAttrInfo;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class BeautyShoppersPriceCallback extends AsyncResponseHandler
{
    final BeautyShoppersActivity activity;

    BeautyShoppersPriceCallback(BeautyShoppersActivity beautyshoppersactivity)
    {
        activity = beautyshoppersactivity;
    }

    public void onFailure(ResponseModel responsemodel)
    {
        activity.hideLoadingBar();
    }

    public void onSuccess(ResponseModel responsemodel)
    {
        activity.hideLoadingBar();
        // A refused response keeps any earlier price info.
        if(responsemodel.isResponseSuccess())
        {
            activity.productPriceInfo = (ProductPriceAndAttrInfo)responsemodel.getResponseObject();
            activity.updateAddButtonState();
        }
    }

    public void parseResponse(ResponseModel responsemodel)
        throws Throwable
    {
        CodResponseParser.parseProductPriceAndAttrs(responsemodel);
    }
}
