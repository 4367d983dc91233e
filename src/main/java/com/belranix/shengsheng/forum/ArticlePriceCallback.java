/*
 * Handles the product price and attribute request for ArticleActivity. parseResponse converts the
 * raw response through CodResponseParser, and both outcomes hide the loading bar. Only a
 * successful response stores the parsed ProductPriceAndAttrInfo on the activity and refreshes its
 * cart button.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.cod.model.ProductPriceAndAttrInfo;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ArticlePriceCallback extends AsyncResponseHandler {

    ArticleActivity activity;

    ArticlePriceCallback(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        CodResponseParser.parseProductPriceAndAttrs(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            activity.productPriceAndAttrInfo = (ProductPriceAndAttrInfo) response.getResponseObject();
            // The field is set before the cart button is updated, so the button reflects the newly
            // loaded price and attributes.
            activity.updateCartButtonState();
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.hideLoadingBar();
    }
}
