/*
 * Reacts to the change-password request for ChangePassWordActivity by showing a loading bar at
 * start and hiding it on every outcome.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ChangePasswordCallback extends AsyncResponseHandler {
    final ChangePassWordActivity activity;

    ChangePasswordCallback(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean cachedData) {
        super.onStart(cachedData);
        this.activity.showLoadingBar(true);
    }

    /**
     * Nothing is parsed here, because onSuccess only reads the success flag and the message from
     * the model.
     */
    @Override
    public void parseResponse(ResponseModel model) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel model) {
        this.activity.hideLoadingBar();
        // A reply that reports failure shows the server message and keeps the screen open; only a
        // successful reply sets RESULT_OK and closes the activity.
        if (model.isResponseSuccess()) {
            this.activity.makeToast("密码修改成功");
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        } else {
            this.activity.makeToast(model.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.hideLoadingBar();
        this.activity.makeToast(model.getResponseMsg());
    }
}
