/*
 * Reacts to the menu of a service or system conversation: cancel, clear history or call support.
 * Each choice is written into a params map, which is sent to analytics only when the current chat
 * ID equals one fixed ID.
 */
package com.belranix.shengsheng.imchat;

import com.bigkoo.alertview.OnItemClickListener;
import com.belranix.shengsheng.utils.ActivityRouter;
import com.belranix.shengsheng.utils.AnalyticsUtils;
import com.belranix.shengsheng.utils.AppPreferences;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;

class ChatClearHistoryMenuListener implements OnItemClickListener {
    final ChatMessageActivity editTextEmoji;

    ChatClearHistoryMenuListener(ChatMessageActivity editTextEmoji) {
        this.editTextEmoji = editTextEmoji;
    }

    @Override
    public void onItemClick(Object o, int position) {
        HashMap<String, String> params = new HashMap<>();
        // Positions follow the menu: -1 is cancel, 0 clears history and 1 dials the support
        // number; any other position leaves params empty.
        switch (position) {
            case -1:
                params.put("type", "取消");
                break;
            case 0:
                params.put("type", "清空聊天记录");
                // The same target ID is cleared under three conversation types, and the null
                // callbacks mean their results are not observed.
                editTextEmoji.imClient.clearMessages(Conversation.ConversationType.CUSTOMER_SERVICE, ChatMessageActivity.chatingId, null);
                editTextEmoji.imClient.clearMessages(Conversation.ConversationType.APP_PUBLIC_SERVICE, ChatMessageActivity.chatingId, null);
                editTextEmoji.imClient.clearMessages(Conversation.ConversationType.SYSTEM, ChatMessageActivity.chatingId, null);
                // The in-memory list and adapter are emptied at once, without waiting for the
                // clear calls to finish.
                editTextEmoji.messageList.clear();
                editTextEmoji.messageAdapter.notifyDataSetChanged();
                break;
            case 1:
                params.put("type", "拨打客服电话");
                String phone = AppPreferences.getServiceTel();
                ActivityRouter.callPhone(editTextEmoji.activity, phone);
                break;
        }
        if ("taqu_sysms".equals(ChatMessageActivity.chatingId)) {
            AnalyticsUtils.trackEventWithParams(editTextEmoji.activity, "opt_message_system_note_more_item_click", params);
        }
    }
}
