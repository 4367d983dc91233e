/*
 * Reloads the stranger conversation list after a removal chosen from the two-item menu completes.
 * The Boolean result is not checked, and a failure leaves the list as it is.
 */
package com.belranix.shengsheng.imchat;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;

class RemoveConversationCallback extends ResultCallbackAdapter<Boolean> {
    final ConversationActionListener listener;

    RemoveConversationCallback(ConversationActionListener listener) {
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
