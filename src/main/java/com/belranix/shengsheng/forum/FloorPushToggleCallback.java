/*
 * Handles the request that toggles push notifications for the current floor; the response body is
 * not parsed, and only its success flag is used. isPush holds "1" or "0". On success it is
 * flipped, and in every outcome the activity's result carries the current value so the caller can
 * update its own state.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class FloorPushToggleCallback extends AsyncResponseHandler {

    final ForumFloorActivity activity;

    FloorPushToggleCallback(ForumFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean readCache) {
        super.onStart(readCache);
        activity.showProgressDialog();
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideProgressDialog();
        if (responseModel.isResponseSuccess()) {
            // Any value other than "1" becomes "1", so "1" turns into "0", and "0" or null turns
            // into "1".
            activity.isPush = "1".equals(activity.isPush)? "0": "1";
            activity.updateMsgNotify();
            activity.sendPushSetting();
        } else {
            activity.makeToast(responseModel.getResponseMsg());
        }
        // This is set outside the if, so a rejected request still returns the unchanged value to
        // the caller.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("intent_result_is_push", activity.isPush));
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.makeToast("网络异常,请骚候再试");
        activity.hideProgressDialog();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("intent_result_is_push", activity.isPush));
    }
}
