/*
 * Handles the response to an account unbind request, showing the loading bar once the request
 * starts. On success it logs result "1" for the platform, shows a toast, sets RESULT_OK and
 * finishes the activity. A server rejection or a failed request hides the loading bar, logs "0"
 * and shows a toast.
 */
package com.belranix.shengsheng.mine;

import android.app.Activity;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

/**
 * 解绑帐号回调
 *
 */
class UnbindThirdCallback extends AsyncResponseHandler {
    final AccountSafeActivity activity;
    final String platform;

    UnbindThirdCallback(AccountSafeActivity activity, String platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onStart(boolean fromCache) {
        super.onStart(fromCache);
        activity.showLoadingBar(true);
    }

    /**
     * No parsing happens here; onSuccess reads only the success flag and the message.
     */
    @Override
    public void parseResponse(ResponseModel response) throws Throwable {

    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            activity.logUnbindResult(platform, "1");
            activity.makeToast("解绑成功");
            // The screen closes next through finish(), so unlike the other two paths the loading
            // bar is not hidden.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.hideLoadingBar();
            activity.logUnbindResult(platform, "0");
            activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.hideLoadingBar();
        activity.makeToast("解绑失败");
        activity.logUnbindResult(platform, "0");
    }
}
