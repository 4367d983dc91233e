/*
 * Handles the punch submission, showing the loading bar on start and hiding it on every outcome. A
 * successful status opens the reward dialog with the response's alert message, and a failed status
 * toasts the server message. A network failure only hides the bar, without any message.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

class SubmitPunchCallback extends AsyncResponseHandler {
    final PunchOutDetailActivity activity;

    SubmitPunchCallback(PunchOutDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    @Override
    public void onStart(boolean start) {
        super.onStart(start);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        if (response.isResponseSuccess()) {
            this.activity.showRewardDialog(response.getAlertMsg());
        } else {
            this.activity.makeToast(response.getResponseMsg());
        }
        this.activity.hideLoadingBar();
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
    }
}
