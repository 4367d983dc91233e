/*
 * Reloads the stranger conversation list once the Rong client reports that a removal from the
 * single-purpose menu has finished. The Boolean result is not inspected, and failures are ignored.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;

class DeleteStrangerCallback extends ResultCallbackAdapter<Boolean> {
    final ConversationActionListener listener;

    DeleteStrangerCallback(ConversationActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        listener.activity.reloadConversations();
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode e) {

    }
}
