/*
 * Completes a pin or unpin request from the conversation options sheet. Success schedules a
 * refresh of the message home list and failure shows a short toast there; the activity is reached
 * through the listener held in the field.
 */
package com.belranix.shengsheng.imchat;

import android.widget.Toast;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import io.rong.imlib.RongIMClient;

class SetTopCallback extends ResultCallbackAdapter<Boolean> {
    final ConversationOptionsListener messageHomeActivity;

    SetTopCallback(ConversationOptionsListener messageHomeActivity) {
        this.messageHomeActivity = messageHomeActivity;
    }

    @Override
    public void onResult(Boolean aBoolean) {
        messageHomeActivity.messageHomeActivity.scheduleRefresh();
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {
        Toast.makeText(messageHomeActivity.messageHomeActivity, "Oh No~置顶失败~", Toast.LENGTH_SHORT).show();
    }
}
