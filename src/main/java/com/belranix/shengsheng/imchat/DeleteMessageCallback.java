/*
 * Deletes the message returned to this callback by its id, then resets the say-hello flags and
 * rechecks say-hello state, so that state is refreshed even when the result is null.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class DeleteMessageCallback extends ResultCallbackAdapter<Message> {

    final ChatMessageActivity activity;

    DeleteMessageCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message message) {
        if (message != null) {
            // The null callback means the deletion's outcome is not awaited.
            activity.imClient.deleteMessages(new int[]{message.getMessageId()}, null);
        }
        activity.neverSayHello = false;
        activity.hasFriendRequest = false;
        activity.checkSayHelloState();
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {

    }
}
