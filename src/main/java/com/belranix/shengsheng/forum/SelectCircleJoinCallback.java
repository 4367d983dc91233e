/*
 * Handles the join request for the selected circles. On success it reports the selection, finishes
 * the guide and posts EventAvatarChanged, and failures open a retry dialog. parseResponse is
 * empty, so only the response's success flag, status and message are used.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.event.EventAvatarChanged;
import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import cn.evterix.lib.utils.Logger;
import de.greenrobot.event.EventBus;

class SelectCircleJoinCallback extends AsyncResponseHandler {
    final ForumSelectCircleActivity activity;

    SelectCircleJoinCallback(ForumSelectCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(boolean auto) {
        super.onStart(auto);
        this.activity.showLoadingBar(true);
    }

    @Override
    public void onSuccess(ResponseModel model) {
        this.activity.hideLoadingBar();
        if (model.isResponseSuccess()) {
            this.activity.reportSelection();
            // finishOnBack is cleared after success and set after a network failure.
            this.activity.finishOnBack = false;
            this.activity.finishGuide();
            EventBus.getDefault().post(new EventAvatarChanged());
        } else if (model.getResponseStatus().equals("join_circle_failure")) {
            Logger.log("离线同步关注失败:" + model.getResponseMsg());
            this.activity.showRetryDialog();
        }
    }

    @Override
    public void onFailure(ResponseModel model) {
        this.activity.hideLoadingBar();
        Logger.log("网络问题，离线同步关注失败");
        this.activity.finishOnBack = true;
        this.activity.showRetryDialog();
        AnalyticsUtils.trackEvent(this.activity.context, "opt_circle_guide_net_err");
    }

    @Override
    public void parseResponse(ResponseModel model) throws Throwable {
    }
}
