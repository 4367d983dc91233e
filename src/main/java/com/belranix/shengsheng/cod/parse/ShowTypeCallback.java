/*
 * Stores the bottom display type from the config reply. parseResponse copies show_type from the
 * data object into AppPreferences, while onSuccess and onFailure do nothing.
 */
package com.belranix.shengsheng.cod.parse;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;

import org.json.JSONObject;

final class ShowTypeCallback extends AsyncResponseHandler {


    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        JSONObject dataObj = responseModel.getDataInfo();
        // A missing show_type is stored as 0, since optInt defaults to 0.
        AppPreferences.setBottomShowType(dataObj.optInt("show_type"));
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {

    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
