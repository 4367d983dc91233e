/*
 * Result callback for loading a chat's message history from the RongIMClient SDK. It fills user
 * info for the messages, rebuilds the activity's messageList without customer-service messages,
 * refreshes the adapter and ends the pull-to-refresh. A failure only ends the refresh and logs the
 * error code.
 */
package com.belranix.shengsheng.imchat;

import android.util.Log;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;
import com.belranix.shengsheng.imchat.history.ChatMessageUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

class HistoryMessageCallback extends ResultCallbackAdapter<List<Message>> {
    final ChatMessageActivity activity;

    HistoryMessageCallback(ChatMessageActivity chatMessageActivity) {
        activity = chatMessageActivity;
    }

    @Override
    public void onResult(List<Message> messages) {
        if (messages != null) {
            activity.fillUserInfoFromList(messages);
            // The list is replaced, not appended, so each history load shows only the latest
            // result.
            activity.messageList.clear();
            for (Message message : messages) {
                if (!ChatMessageUtils.isCustomerServiceMessage(message.getContent())) {
                    // Inserting at index 0 reverses the returned order. For example, [A, B, C]
                    // becomes [C, B, A].
                    activity.messageList.add(0, message);
                }
            }
            activity.messageAdapter.notifyDataSetChanged();
            activity.pullToRefreshLayout.refreshComplete(true);
            // Selects the last row so the view lands at the end of the reversed list.
            activity.listView.setSelection(activity.messageList.size() - 1);
        } else {
            activity.pullToRefreshLayout.refreshComplete(true);
        }
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {
        activity.pullToRefreshLayout.refreshComplete(true);
        Log.e(activity.tag, "onError() called with: errorCode = [" + errorCode + "]");
    }
}
