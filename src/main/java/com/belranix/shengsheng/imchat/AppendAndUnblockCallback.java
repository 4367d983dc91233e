/*
 * Appends a freshly stored message to the chat list, then unblocks the input toolbar and
 * re-enables album and camera. The say-hello flags are cleared before checkSayHelloState runs, so
 * that check sees the reset values.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class AppendAndUnblockCallback extends ResultCallbackAdapter<Message> {

    final ChatMessageActivity activity;

    AppendAndUnblockCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message message) {
        if (message != null) {
            activity.messageList.add(message);
            activity.messageAdapter.notifyDataSetChanged();
            // Index size - 1 is the entry just added, so the new message scrolls into view.
            activity.listView.setSelection(activity.messageList.size() - 1);
        }
        activity.chatToolbar.setIsBlack(false);
        activity.chatToolbar.setAlbumCameraEnabled(true);
        activity.neverSayHello = false;
        activity.hasFriendRequest = false;
        activity.checkSayHelloState();
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {

    }
}
