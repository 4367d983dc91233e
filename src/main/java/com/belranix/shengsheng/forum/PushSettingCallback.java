/*
 * Handles the result of toggling push notifications on the reply page. A progress dialog covers
 * the request and is shown before super.onStart. Success flips pushStatus and refreshes the view
 * and tracking. Both the success and failure paths end by setting RESULT_OK with the current
 * pushStatus under "intent_result_is_push", so the caller always gets the value now in effect.
 */
package com.belranix.shengsheng.forum;

import android.app.Activity;
import android.content.Intent;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class PushSettingCallback extends AsyncResponseHandler {
    final ReplyMyForumActivity activity;

    PushSettingCallback(ReplyMyForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    @Override
    public void onStart(boolean start) {
        this.activity.showProgressDialog();
        super.onStart(start);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        this.activity.hideProgressDialog();
        if (response.isResponseSuccess()) {
            ReplyMyForumActivity replyMyForumActivity = this.activity;
            // Flips the string: "1" becomes "0", and anything else, including "0" or null, becomes
            // "1".
            replyMyForumActivity.pushStatus = "1".equals(this.activity.pushStatus) ? "0" : "1";
            this.activity.updatePushNotifyView();
            this.activity.trackPushSetting();
        } else {
            this.activity.makeToast(response.getResponseMsg());
        }
        this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("intent_result_is_push", this.activity.pushStatus));
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.makeToast("网络异常,请骚候再试");
        this.activity.hideProgressDialog();
        this.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("intent_result_is_push", this.activity.pushStatus));
    }
}
