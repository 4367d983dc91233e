/*
 * Appends a message returned by the IM client to the activity's list, scrolls to it and then
 * clears the given input field; a failure only logs its error code.
 */
package com.belranix.shengsheng.imchat;

import android.widget.EditText;

import com.belranix.shengsheng.imchat.core.ResultCallbackAdapter;

import cn.evterix.lib.utils.Logger;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class SendMessageCallback extends ResultCallbackAdapter<Message> {

    final ChatMessageActivity activity;
    final EditText inputText;

    SendMessageCallback(ChatMessageActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onResult(Message message) {
        if (message != null) {
            activity.messageList.add(message);
            activity.messageAdapter.notifyDataSetChanged();
            activity.listView.setSelection(activity.messageList.size() - 1);
            // The field is cleared only after a non-null result, so the text stays when no message
            // comes back.
            inputText.setText("");
        }
    }

    @Override
    public void onFailure(RongIMClient.ErrorCode errorCode) {
        Logger.log("" + errorCode);
    }
}
