/*
 * Handles the reply to a cart save. Both outcomes hide the progress dialog and clear
 * pendingRefresh, the flag CartRefreshHandler checks before skipping reloads. A server error shows
 * its message, and a failed request shows a fixed toast.
 */
package com.belranix.shengsheng.app.navigation;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class CartSaveHandler extends AsyncResponseHandler {

    final ShopCartFragment fragment;

    CartSaveHandler(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    public void onStart(boolean started) {
        super.onStart(started);
    }

    public void parseResponse(ResponseModel response) throws Throwable {
    }

    public void onSuccess(ResponseModel response) {
        this.fragment.pendingRefresh = false;
        this.fragment.hideProgressDialog();
        if(!response.isResponseSuccess()) {
            this.fragment.makeToast(response.getResponseMsg());
        }

    }

    public void onFailure(ResponseModel response) {
        this.fragment.hideProgressDialog();
        this.fragment.pendingRefresh = false;
        this.fragment.makeToast("保存失败");
    }
}
