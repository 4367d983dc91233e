/*
 * Receives the follow request's result for the punch detail screen. The loading bar is shown on
 * start and hidden on every outcome. parseResponse does nothing, so only the success flag and the
 * message are read.
 */
package com.belranix.shengsheng.forum;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

import com.belranix.shengsheng.event.EventCommentPosted;

class FollowCallback extends AsyncResponseHandler {
    final PunchOutDetailActivity activity;

    FollowCallback(PunchOutDetailActivity activity) {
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
        this.activity.hideLoadingBar();
        // On success, both the card detail and the activity's isFollow are set, so they agree
        // before updateFollowLayout redraws. An EventCommentPosted is also posted for other
        // listeners.
        if (response.isResponseSuccess()) {
            EventBus.getDefault().post(new EventCommentPosted());
            this.activity.cardDetail.setIs_follow(true);
            this.activity.isFollow = true;
            this.activity.updateFollowLayout();
            return;
        }
        this.activity.makeToast(response.getResponseMsg());
    }

    @Override
    public void onFailure(ResponseModel response) {
        this.activity.hideLoadingBar();
        this.activity.makeToast("取消关注失败");
    }
}
