/*
 * Loads the cart items for the confirm-order screen. The cart parser fills the response first; a
 * success status then hands the whole model to refreshGoods, a server error shows its message as a
 * toast, and a network failure shows the error layout.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.ShopCartResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ConfirmOrdersDataCallback extends AsyncResponseHandler {
    final ConfirmOrdersActivity activity;

    ConfirmOrdersDataCallback(ConfirmOrdersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean showLoadingBar) {
        super.onStart(showLoadingBar);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ShopCartResponseParser.parseCartItems(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            // refreshGoods receives the model after parseCartItems has already run on it.
            activity.refreshGoods(responseModel);
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.showErrorLayout(responseModel.getNetErrorInfo());
    }
}
