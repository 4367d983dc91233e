/*
 * Handles the favorites list: parseResponse first has FavoriteApi.parseFavoriteList empty the
 * local product store and build a ProductInfo list. Then, only when the response succeeded and the
 * list is non-empty, it saves the products back through ProductDao. A failed or empty response
 * therefore leaves the local store empty. onSuccess and onFailure do nothing.
 */
package com.belranix.shengsheng.mine.account;

import com.belranix.shengsheng.app.XjbApplication;
import com.belranix.shengsheng.cache.ProductDao;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.pub.model.ProductInfo;

import java.util.ArrayList;

final class FavoriteListCallback extends AsyncResponseHandler {
    @Override
    public void onSuccess(ResponseModel responseModel) {

    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

        FavoriteApi.parseFavoriteList(responseModel);
        // 本地缓存
        if (responseModel.isResponseSuccess() && responseModel.getResponseObject() != null) {
            // The cast relies on parseFavoriteList having set an ArrayList of ProductInfo as the
            // response object.
            ArrayList<ProductInfo> productInfoList = (ArrayList<ProductInfo>) responseModel.getResponseObject();
            if (!productInfoList.isEmpty()) {
                ProductDao dbHelper = new ProductDao(XjbApplication.getInstance());
                dbHelper.saveProducts(productInfoList);
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
