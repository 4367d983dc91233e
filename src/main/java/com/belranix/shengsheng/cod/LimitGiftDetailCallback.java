/*
 * Loads the limited-gift detail for LimitGiftActivity. On a successful response with data, the
 * detail is shown and then the gift summary is requested, so this code asks for the summary only
 * after a detail has been shown. Null data does nothing further. A network failure shows the error
 * layout.
 */
package com.belranix.shengsheng.cod;

import android.view.View;

import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.cod.model.GiftDetailInfo;
import com.belranix.shengsheng.http.GsonResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AppPreferences;

class LimitGiftDetailCallback extends GsonResponseHandler<GiftDetailInfo> {
    final LimitGiftActivity activity;

    LimitGiftDetailCallback(LimitGiftActivity limitGiftActivity) {
        this.activity = limitGiftActivity;
    }

    @Override
    public void onStart(boolean isCacheData) {
        super.onStart(isCacheData);
        // The loading bar appears only for a network start into an empty adapter. Cached data or
        // existing rows skip it, which keeps rows already shown uncovered.
        if (!isCacheData && this.activity.adapter.getCount() <= 0) {
            this.activity.showLoadingBar();
        }
    }

    @Override
    public void onResult(ResponseModel responseModel, GiftDetailInfo data) {
        this.activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            if (data != null) {
                this.activity.showGiftDetail(data);
                this.activity.requestGiftSummary();
                return;
            }
            return;
        }
        // On a business error the list is hidden and the float ad ball is set to
        // null before the toast.
        this.activity.listView.setVisibility(View.GONE);
        AppPreferences.setFloatAdBall((FloatAdInfo) null);
        this.activity.makeToast(responseModel.getResponseMsg());
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.showErrorLayout(response.getNetErrorInfo());
    }
}
