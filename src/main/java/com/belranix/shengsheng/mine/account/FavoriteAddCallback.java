/*
 * Handles the response to adding a favorite: when the server reports success, parseResponse marks
 * the remembered goods id in the local product store by calling updateExtByPid with "1", "1". The
 * onSuccess and onFailure hooks do nothing.
 */
package com.belranix.shengsheng.mine.account;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

final class FavoriteAddCallback extends AsyncResponseHandler {
    final String goodsId;

    FavoriteAddCallback(String gid) {
        this.goodsId = gid;
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        if (responseModel.isResponseSuccess()) {
            ProductDao dbHelper = new ProductDao(XjbApplication.getInstance());
            dbHelper.updateExtByPid(goodsId, "1", "1");
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
