/*
 * Prepends a page of older messages from the IM client to the activity's list for pull-to-refresh.
 * User info is filled from the whole page first, customer-service messages are skipped, and the
 * refresh indicator is completed on every path, including null results and failures.
 */
package com.belranix.shengsheng.imchat;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;
import com.belranix.shengsheng.imchat.history.ChatMessageUtils;

class HistoryMessagesCallback extends ResultCallbackAdapter<List<Message>> {

    final ChatMessageActivity activity;

    HistoryMessagesCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<Message> msgList) {
        if (msgList != null) {
            activity.fillUserInfoFromList(msgList);
            for (Message message : msgList) {
                if (!ChatMessageUtils.isCustomerServiceMessage(message.getContent())) {
                    // Inserting each at index 0 reverses the page's order, so a page delivered
                    // newest-first ends up oldest-first at the top.
                    activity.messageList.add(0, message);
                }
            }
            activity.messageAdapter.notifyDataSetChanged();
            activity.pullToRefreshLayout.refreshComplete(true);
            activity.listView.setSelection(msgList.size() - 1);
        } else {
            activity.pullToRefreshLayout.refreshComplete(true);
        }
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {
        activity.pullToRefreshLayout.refreshComplete(true);
    }
}
