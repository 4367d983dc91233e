/*
 * Loads coin detail info into the coin screen. The reply is parsed into a details object, which is
 * stored on the activity and bound to the views.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineApi;
import com.belranix.shengsheng.mine.model.TQCoinDetailsInfo;

class TQCoinDetailsCallback extends AsyncResponseHandler {
    final TQCoinActivity activity;

    TQCoinDetailsCallback(TQCoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCache) {
        super.onStart(isCache);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        MineApi.parseTQCoinDetails(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            // A success status with no parsed object still shows the error layout; a non-success
            // status only hides the loading bar.
            activity.coinDetails = (TQCoinDetailsInfo) responseModel.getResponseObject();
            if (activity.coinDetails != null) {
                activity.bindData();
            } else {
                activity.showErrorLayout(responseModel.getNetErrorInfo());
            }
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // A network failure always replaces the screen with the error layout.
        activity.showErrorLayout(responseModel.getNetErrorInfo());
    }
}
