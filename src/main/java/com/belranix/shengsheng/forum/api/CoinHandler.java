/*
 * Handles the coin count reply that ForumApi.refreshAccountInfo requests. MineApi.parseCoinNum
 * parses the reply, and onSuccess copies the resulting number into the shared XjbModel instance
 * when the response reports success.
 */
package com.belranix.shengsheng.forum.api;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.pub.model.XjbModel;

final class CoinHandler extends AsyncResponseHandler {
    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        MineApi.parseCoinNum(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            // Relies on parseCoinNum having set an Integer as the response object for a successful
            // reply.
            int re = (Integer) responseModel.getResponseObject();
            XjbModel.getInstance().setCoinNum(re);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {

    }
}
