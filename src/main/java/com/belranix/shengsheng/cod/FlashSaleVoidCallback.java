/*
 * Response handler for FlashSaleActivity requests. Both callbacks have empty bodies, so neither
 * the String result nor a failure changes the screen.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class FlashSaleVoidCallback extends GsonResponseHandler<String> {
    final FlashSaleActivity activity;

    FlashSaleVoidCallback(FlashSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResponseModel response, String result) {

    }

    @Override
    public void onFailure(ResponseModel response) {

    }
}
