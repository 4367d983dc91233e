/*
 * Handles the response to receiving the welcome gift. parseResponse stores the timeout value from
 * the data as a Long. onSuccess then either records it on the saved float ad ball and moves on to
 * LimitGiftActivity, or clears the saved ball and shows the server message. The receive button is
 * disabled and its text colour changed on every onSuccess path.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.model.FloatAdInfo;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

class WelcomeGiftReceiveCallback extends AsyncResponseHandler {
    final WelcomeGiftActivity activity;

    WelcomeGiftReceiveCallback(WelcomeGiftActivity welcomeGiftActivity) {
        this.activity = welcomeGiftActivity;
    }

    public void onStart(boolean requestFromCache) {
        super.onStart(requestFromCache);
        this.activity.showLoadingBar(true);
    }

    public void parseResponse(ResponseModel responseModel) throws Throwable {
        responseModel.setResponseObject(Long.valueOf(responseModel.getDataInfo().optLong("timeout")));
    }

    public void onSuccess(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        this.activity.btnReceive.setEnabled(false);
        this.activity.btnReceive.setTextColor(855638016);
        // A status of had_draw_welcome_gift takes the same path as success, so the event is
        // tracked, the ball is updated and the user moves on.
        if (responseModel.isResponseSuccess() || "had_draw_welcome_gift".equals(responseModel.getResponseStatus())) {
            AnalyticsUtils.trackEvent(this.activity, "opt_mall_welcome_gift");
            FloatAdInfo floatAdBall = AppPreferences.getFloatAdBall();
            // Only a saved ball of type 4 gets the timeout and a receive flag of 1; a ball of any
            // other type is left unchanged, but the screen still finishes.
            if (floatAdBall != null && floatAdBall.getType() == 4) {
                floatAdBall.setTimeOut((Long) responseModel.getResponseObject());
                floatAdBall.setReceive(1);
                AppPreferences.setFloatAdBall(floatAdBall);
            }
            this.activity.finish();
            LimitGiftActivity.start(this.activity);
            return;
        }
        // Any other status removes the saved float ad ball by storing null, and the message is
        // shown both as a toast and in tvTip.
        AppPreferences.setFloatAdBall((FloatAdInfo) null);
        this.activity.makeToast(responseModel.getResponseMsg());
        this.activity.tvTip.setText(responseModel.getResponseMsg());
    }

    public void onFailure(ResponseModel responseModel) {
        this.activity.hideLoadingBar();
        this.activity.makeToast("\u9886\u53d6\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
    }
}
