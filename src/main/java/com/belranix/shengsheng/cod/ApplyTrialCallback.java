/*
 * Handles the reply to the trial application request for ApplyTrialActivity, with a loading bar
 * while it runs. A successful reply shows a fixed toast and closes the screen; a refused one shows
 * the server's message; a network failure shows a fixed toast and keeps the screen open.
 */
package com.belranix.shengsheng.cod;

import com.belranix.shengsheng.cod.parse.ResponseParser;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class ApplyTrialCallback extends AsyncResponseHandler {

    final ApplyTrialActivity activity;

    ApplyTrialCallback(ApplyTrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean isCanceled) {
        super.onStart(isCanceled);
        activity.showLoadingBar(true);
    }

    @Override
    public void parseResponse(ResponseModel responseModel) throws Throwable {
        ResponseParser.parseTrialArticles(responseModel);
    }

    @Override
    public void onSuccess(ResponseModel responseModel) {
        activity.hideLoadingBar();
        if (responseModel.isResponseSuccess()) {
            activity.makeToast("申请成功");
            // The screen is closed only after a successful reply, so a refused application can be
            // retried from the same screen.
            activity.finish();
        } else activity.makeToast(responseModel.getResponseMsg());
    }

    @Override
    public void onFailure(ResponseModel responseModel) {
        activity.hideLoadingBar();
        activity.makeToast("网络错误");
    }
}
