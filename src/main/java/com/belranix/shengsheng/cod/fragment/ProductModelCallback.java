/*
 * Receives the product review response for a ProductIntroduceFragment.
 * CodResponseParser.parseProductReviews fills the response object. A successful result is cast to
 * CodProductModel and passed to the fragment's showReviews. An unsuccessful result or a network
 * failure leaves the fragment untouched.
 */
package com.belranix.shengsheng.cod.fragment;

import com.belranix.shengsheng.cod.model.CodProductModel;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ProductModelCallback extends AsyncResponseHandler {
    final ProductIntroduceFragment fragment;

    ProductModelCallback(ProductIntroduceFragment productIntroduceFragment) {
        this.fragment = productIntroduceFragment;
    }

    @Override
    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
    }

    @Override
    public void parseResponse(ResponseModel data) throws Throwable {
        CodResponseParser.parseProductReviews(data);
    }

    @Override
    public void onSuccess(ResponseModel data) {
        if (data.isResponseSuccess()) {
            CodProductModel reviewModel = (CodProductModel) data.getResponseObject();
            this.fragment.showReviews(reviewModel);
        }
    }

    @Override
    public void onFailure(ResponseModel data) {
    }
}
