/*
 * Reports the outcome of binding a phone number for AccountSafeActivity, showing the loading bar
 * in onStart and hiding it first in both onSuccess and onFailure.
 */
package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class AccountSafeBindPhoneCallback extends AsyncResponseHandler {
    final AccountSafeActivity activity;
    final String phone;

    AccountSafeBindPhoneCallback(AccountSafeActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onStart(boolean isAsyncTask) {
        super.onStart(isAsyncTask);
        activity.showLoadingBar(true);
    }

    /**
     * Left empty, so no parsing happens before onSuccess reads the status fields.
     */
    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        // Only this branch logs "1" and reloads the bind info; the "had_bind" status gets a dialog
        // with the server message, and every other reply or failure toasts and logs "0".
        if (responseModel.isResponseSuccess()) {
            activity.logBindResult(phone, "1");
            activity.makeToast("绑定成功");
            activity.loadBindInfo();
        } else if ("had_bind".equals(responseModel.getResponseStatus())) {
            activity.showCustomBackNegativeDialog(activity, responseModel.getResponseMsg(), false);
            activity.logBindResult(phone, "0");
        } else {
            activity.makeToast(responseModel.getResponseMsg());
            activity.logBindResult(phone, "0");
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.logBindResult(phone, "0");
        activity.makeToast("绑定失败");
    }
}
