/*
 * Handles the answer to pinning a stranger conversation: success reloads the conversation list of
 * the listener's activity, and failure shows a toast.
 */
package com.belranix.shengsheng.imchat;

import android.widget.Toast;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;

class StrangerSetTopCallback extends ResultCallbackAdapter<Boolean> {
    /**
     * Used only for its activity, which supplies both the list to reload and the toast's context.
     */
    final ConversationActionListener listener;

    StrangerSetTopCallback(ConversationActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        // Reloads so the list reflects the new top state.
        listener.activity.reloadConversations();
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode e) {
        // Shows a toast that pinning to top failed; the list is not reloaded.
        Toast.makeText(listener.activity, "Oh No~置顶失败~", Toast.LENGTH_SHORT).show();
    }
}
