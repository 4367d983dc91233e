/*
 * Handles the unfollow request on the punch detail screen, showing the loading bar on start and
 * hiding it on every outcome. A successful status clears the follow state on both the card detail
 * and the activity, posts an EventCommentPosted, and then resets the punch screen. A failed status
 * toasts the server message.
 */
package com.belranix.shengsheng.forum;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;

import de.greenrobot.event.EventBus;

import com.belranix.shengsheng.event.EventCommentPosted;

class UnfollowCallback extends AsyncResponseHandler {
    final PunchOutDetailActivity activity;

    UnfollowCallback(PunchOutDetailActivity activity) {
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
        if (response.isResponseSuccess()) {
            EventBus.getDefault().post(new EventCommentPosted());
            this.activity.cardDetail.setIs_follow(false);
            this.activity.isFollow = false;
            // Removing countdownRunnable from the shared static handler stops pending countdown
            // updates once the user no longer follows.
            PunchOutDetailActivity.mHandler.removeCallbacks(this.activity.countdownRunnable);
            // The records and the punch info are fetched again, so the screen reflects the
            // unfollowed state.
            this.activity.requestPunchRecords();
            this.activity.requestPunchInfo();
            this.activity.resetPunchButton();
            // INVISIBLE keeps the hint's space in the layout.
            this.activity.punchHintText.setVisibility(View.INVISIBLE);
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
