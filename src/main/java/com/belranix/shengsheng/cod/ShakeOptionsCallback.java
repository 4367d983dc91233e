/*
 * Handles the reply that carries the shake page's options. On a successful reply the activity's
 * winners list is replaced with the new winners and the options are applied. A network failure
 * shows a toast and sets remainCount to -1.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.ShakeOptionsInfo;
import com.belranix.shengsheng.cod.parse.ShakeResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ShakeOptionsCallback extends AsyncResponseHandler {
    final ShakePrizeActivity activity;

    ShakeOptionsCallback(ShakePrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isFromCache) {
        super.onStart(isFromCache);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ShakeResponseParser.parseShakeOptions(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        if (responseModel.isResponseSuccess()) {
            ShakeOptionsInfo info = (ShakeOptionsInfo) responseModel.getResponseObject();
            // The list is cleared and refilled before applyShakeOptions runs, so the method sees
            // only the new winners.
            activity.winners.clear();
            activity.winners.addAll(info.getWinnersList());
            // A reply that is not successful changes nothing here: no toast is shown and
            // remainCount is left as it was.
            activity.applyShakeOptions(info);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.makeToast("网络错误");
        activity.remainCount = -1;
    }
}
