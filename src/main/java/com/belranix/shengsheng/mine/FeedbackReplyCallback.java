/*
 * Handles the response to a reply the user sent on the feedback detail screen. On success the
 * reply is added to the list locally from the input text instead of reloading the thread, the view
 * scrolls down to it and the input is cleared. An expired ticket opens login, and any other status
 * toasts the server message.
 */
package com.belranix.shengsheng.mine;

import android.view.View;
import android.widget.ScrollView;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.model.FeedBackDetailInfo;
import com.belranix.shengsheng.utils.Navigator;

/**
 * 回复
 */
class FeedbackReplyCallback extends AsyncResponseHandler {

    final FeedbackDetailActivity activity;

    FeedbackReplyCallback(FeedbackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
    }

    @Override
    public void onSuccess(ResponseModel response) {
        activity.hideLoadingBar();
        if (response.isResponseSuccess()) {
            // The reply is built from replyInput before the input is cleared below, so these steps
            // must stay in this order; the author shown is the thread's nickname.
            FeedBackDetailInfo.Reply reply = new FeedBackDetailInfo.Reply(activity.detailInfo.getNickName(), activity.replyInput.getText().toString(), "0");
            activity.replyAdapter.addItem(reply);
            // The no-reply prompt stays visible until the adapter holds a staff reply, so adding
            // the user's own reply does not hide it.
            activity.noReplyPrompt.setVisibility(activity.replyAdapter.hasStaffReply() ? View.GONE : View.VISIBLE);
            activity.dividerLine.setVisibility(View.VISIBLE);
            activity.replyAdapter.notifyDataSetChanged();
            activity.recordList.setVisibility(View.VISIBLE);
            // Scrolling to the bottom brings the newly added reply into view.
            activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            activity.replyInput.setText(null);
            activity.replyInput.requestFocus();
        } else if (response.isResponseTicketExpire()) {
            Navigator.startLogin(activity);
        } else {
            activity.makeToast(response.getResponseMsg());
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
        activity.makeToast(response.getResponseMsg());
        activity.hideLoadingBar();
    }

}
