/*
 * Handles the response to removing a favorite: when the server reports success, parseResponse
 * deletes the remembered goods id from the local product store. Otherwise the local row stays, and
 * the onSuccess and onFailure hooks do nothing.
 */
package com.belranix.shengsheng.mine.account;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

final class FavoriteRemoveCallback extends AsyncResponseHandler {
    final String goodsId;

    FavoriteRemoveCallback(String gid) {
        this.goodsId = gid;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        if (responseModel.isResponseSuccess()) {
            ProductDao dbHelper = new ProductDao(XjbApplication.getInstance());
            dbHelper.deleteProduct(goodsId);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
