/*
 * Loads the list of feedback threads with new replies for the tab screen, and shows the unread
 * badge only when that list is non-empty.
 */
package com.belranix.shengsheng.mine;

import android.view.View;

import com.belranix.shengsheng.http.AsyncResponseHandler;
import com.belranix.shengsheng.http.ResponseModel;
import com.belranix.shengsheng.mine.account.MineResponseParser;

import java.util.List;

/**
 * 读取反馈tab信息的回调
 */
class FeedbackTabLoadCallback extends AsyncResponseHandler {

    final FeedbackTabActivity activity;

    FeedbackTabLoadCallback(FeedbackTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void parseResponse(ResponseModel response) throws Throwable {
        MineResponseParser.parseNewReplyFeedbacks(response);
    }

    @Override
    public void onSuccess(ResponseModel response) {
        // The pending list is replaced only on a successful, non-null result; any other outcome, a
        // failure included, keeps the previous list and badge.
        if (response.isResponseSuccess() && response.getResponseObject() != null) {
            activity.pendingItems.clear();
            activity.pendingItems.addAll((List) response.getResponseObject());
            activity.unreadBadge.setVisibility(activity.pendingItems.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFailure(ResponseModel response) {
    }
}
