/*
 * Adds a message returned by the IM client to the end of the activity's list and scrolls to it; a
 * failure only logs its error code.
 */
package com.belranix.shengsheng.imchat;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import cn.evterix.lib.utils.Logger;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

class AppendMessageCallback extends ResultCallbackAdapter<Message> {

    final ChatMessageActivity activity;

    AppendMessageCallback(ChatMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message message) {
        // A null result leaves the list and adapter untouched, so nothing is redrawn.
        if (message != null) {
            activity.messageList.add(message);
            activity.messageAdapter.notifyDataSetChanged();
            activity.listView.setSelection(activity.messageList.size() - 1);
        }
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {
        Logger.log("" + errorCode);
    }
}
