/*
 * Parses the cart list reply by handing the response to ShopCartResponseParser.parseShopCart
 * during parseResponse. Both completion callbacks are empty, so the request has no direct outcome
 * for its caller beyond what that parser does.
 */
package com.belranix.shengsheng.cod.parse;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

/**
 * 解析购物车数据
 */
final class DelegatingCallback extends AsyncResponseHandler {

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ShopCartResponseParser.parseShopCart(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
    }
}
