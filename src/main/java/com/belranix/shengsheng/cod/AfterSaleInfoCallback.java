/*
 * Drives AfterSaleDetailActivity through one after-sale detail request. onStart shows the loading
 * bar, and onResult or onFailure hides it again. A failure reported by the server becomes a toast
 * of its message, while a network failure swaps in the error layout.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.AfterSaleInfo;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class AfterSaleInfoCallback extends GsonResponseHandler<AfterSaleInfo> {

    final AfterSaleDetailActivity activity;

    AfterSaleInfoCallback(AfterSaleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean hasCache) {
        super.onStart(hasCache);
        activity.showLoadingBar();
    }

    @Override
    public void onResult(ResponseModel response, AfterSaleInfo afterSaleInfo) {
        activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            if (afterSaleInfo != null) {
                // Stored on the activity before bindData is called, so the field already holds the
                // new data when binding starts. A null body leaves the previous data and views as
                // they were.
                activity.afterSaleInfo = afterSaleInfo;
                activity.bindData();
            }
        } else {
            activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.hideLoadingBar();
        activity.showErrorLayout(response.getNetErrorInfo());
    }
}
