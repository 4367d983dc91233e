/*
 * Loads a product's base info for ArticleActivity. CodResponseParser turns the response into a
 * ProductBaseInfo, and onSuccess stores it on the activity before calling loadGoodsInfo, so that
 * method can read it. Failures and unsuccessful responses leave productBaseInfo unchanged.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.cod.model.ProductBaseInfo;
import com.belranix.shengsheng.cod.parse.CodResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ProductInfoCallback extends AsyncResponseHandler {

    final ArticleActivity activity;


    ProductInfoCallback(ArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        CodResponseParser.parseProductBase(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            activity.productBaseInfo = (ProductBaseInfo) responseModel.getResponseObject();
            activity.loadGoodsInfo();
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
