/*
 * Send callback for resending a chat image. Upload progress is written into the matching message's
 * extra field in the activity's list. On success or failure the extra is cleared and the message
 * is handed to the activity's sendCallback.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.SendImageCallbackAdapter;

import cn.evterix.lib.utils.Logger;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

class ResendMessageCallback extends SendImageCallbackAdapter {
    final ChatMessageActivity activity;

    ResendMessageCallback(ChatMessageActivity chatMessageActivity) {
        activity = chatMessageActivity;
    }

    @Override
    public void onMessageProgress(Message message, int i) {
        Logger.info("重发图片ID：" + message.getTargetId() + "  percent:" + i);
        if (message.getContent() instanceof ImageMessage) {
            // indexOf depends on Message equality; a message not in the list (-1) is ignored.
            int index = activity.messageList.indexOf(message);
            if (-1 != index) {
                // Below 100 the extra becomes "progress:NN" (42 gives "progress:42"); at 100 it is
                // cleared so no progress shows.
                if (i < 100) {
                    activity.messageList.get(index).setExtra("progress:" + i);
                } else {
                    activity.messageList.get(index).setExtra("");
                }
                activity.messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMessageAttached(Message message) {

    }

    @Override
    public void onMessageSent(Message message) {
        message.setExtra("");
        activity.sendCallback(message);
    }

    @Override
    public void onMessageFailed(Message message, RongIMClient.ErrorCode errorCode) {
        // Failures go through the same sendCallback path as successes, with progress cleared.
        message.setExtra("");
        activity.sendCallback(message);
    }
}
