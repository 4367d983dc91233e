/*
 * Follows an image message through sending and keeps the chat list of ChatMessageActivity in step.
 * The message is appended when attached, its extra field carries upload progress for the adapter
 * to show, and success resets the say-hello state. Each step redraws the adapter, and every step
 * except progress scrolls to the last item.
 */
package com.belranix.shengsheng.imchat;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class ChatImageSendCallback extends RongIMClient.SendImageMessageCallback {
    final ChatMessageActivity activity;

    ChatImageSendCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttached(Message message) {
        activity.messageList.add(message);
        activity.messageAdapter.notifyDataSetChanged();
        activity.listView.setSelection(activity.messageList.size() - 1);
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        message.setExtra("");
        activity.messageAdapter.notifyDataSetChanged();
        activity.listView.setSelection(activity.messageList.size() - 1);
    }

    @Override
    public void onSuccess(Message message) {
        message.setExtra("");
        // Finds the message by equality in the list. A message that is not found is not re-added,
        // but the list is still redrawn.
        int position = activity.messageList.indexOf(message);
        if (-1 != position) {
            activity.messageList.set(position, message);
        }

        activity.messageAdapter.notifyDataSetChanged();
        activity.listView.setSelection(activity.messageList.size() - 1);

        // Both flags are cleared before checkSayHelloState, so that check runs with both false.
        activity.neverSayHello = false;
        activity.hasFriendRequest = false;
        activity.checkSayHelloState();
    }

    @Override
    public void onProgress(Message message, int progress) {
        int position = activity.messageList.indexOf(message);
        if (-1 != position) {
            // Below 100 the extra holds text such as progress:42. At 100 it is emptied, the same
            // value that success and error leave.
            if (progress < 100) {
                activity.messageList.get(position).setExtra("progress:" + progress);
            } else {
                activity.messageList.get(position).setExtra("");
            }
            activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
