/*
 * Runs the delete-order request from the order detail screen. On start it dismisses the secondary
 * popup and shows a progress dialog. On reply it hides that dialog and does one of three things:
 * returns RESULT_OK and closes the screen, sends the user to login on an expired ticket, or toasts
 * the server message with a fixed fallback.
 */
package com.belranix.shengsheng.cod;

import android.app.Activity;

import cn.evterix.lib.utils.StringUtils;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.Navigator;

class DeleteOrderCallback extends AsyncResponseHandler {
    final CodOrdersDetailActivity activity;

    DeleteOrderCallback(CodOrdersDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean showLoadingBar) {
        super.onStart(showLoadingBar);
        activity.secondaryPopup.dismiss();
        activity.showProgressDialog("正在删除");
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideProgressDialog();
        if (responseModel.isResponseSuccess()) {
            // The caller receives RESULT_OK with the original intent before the detail screen
            // finishes.
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            String msg = StringUtils.isNotEmpty(responseModel.getResponseMsg()) ?
                    responseModel.getResponseMsg() : "删除成功";
            activity.makeToast(msg);
            activity.finish();
        } else if (responseModel.isResponseTicketExpire()) {
            Navigator.startLogin(activity);
        } else {
            // An empty server message falls back to the fixed retry-later text.
            String msg = StringUtils.isNotEmpty(responseModel.getResponseMsg()) ?
                    responseModel.getResponseMsg() : "删除失败，请骚候再试";
            activity.makeToast(msg);
        }
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideProgressDialog();
        // A transport failure still prefers any message on the model and uses the fixed retry text
        // only when that message is empty.
        String msg = StringUtils.isNotEmpty(responseModel.getResponseMsg()) ?
                responseModel.getResponseMsg() : "删除失败，请骚候再试";
        activity.makeToast(msg);
    }
}
