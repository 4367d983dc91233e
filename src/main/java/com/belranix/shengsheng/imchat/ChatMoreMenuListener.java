/*
 * Handles the more menu of a private chat. The chosen position is turned into its label through
 * the menuItems list, the matching action runs against the current chat target, and the choice is
 * written into the shared params map. The event is then reported under a friend or a stranger
 * event name, depending on isFriend.
 */
package com.belranix.shengsheng.imchat;

import android.content.Intent;

import com.bigkoo.alertview.OnItemClickListener;
import com.belranix.shengsheng.forum.LetterBoxHisActivity;
import com.belranix.shengsheng.imchat.history.ChatMessageUtils;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;

class ChatMoreMenuListener implements OnItemClickListener {
    final ChatMessageActivity editTextEmoji;
    /**
     * Analytics map handed in by the caller; the type entry is put into that same object, so the
     * caller's map changes too.
     */
    final HashMap params;
    /**
     * Menu labels in display order; position indexes this list, so it must be the list the menu
     * was built from.
     */
    final ArrayList menuItems;

    ChatMoreMenuListener(ChatMessageActivity editTextEmoji, HashMap params, ArrayList menuItems) {
        this.editTextEmoji = editTextEmoji;
        this.params = params;
        this.menuItems = menuItems;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // A negative position means the sheet was cancelled; it is reported, and the method
        // returns before menuItems is indexed.
        if (position < 0) {
            params.put("type", "取消");
            if (editTextEmoji.isFriend) {
                AnalyticsUtils.trackEventWithParams(editTextEmoji.activity, "opt_message_chat_more_item_click", params);
            } else {
                AnalyticsUtils.trackEventWithParams(editTextEmoji.activity, "opt_message_stranger_chat_more_item_click", params);
            }
            return;
        }
        // Dispatch is by label text. The history-record case and any unmatched label set no type,
        // so the event carries whatever type params held before.
        switch ((String) menuItems.get(position)) {
            case "清空聊天记录":
                params.put("type", "清空聊天记录");
                editTextEmoji.imClient.clearMessages(Conversation.ConversationType.PRIVATE, ChatMessageActivity.chatingId, null);
                editTextEmoji.messageList.clear();
                editTextEmoji.messageAdapter.notifyDataSetChanged();
                break;
            case "加入黑名单":
                params.put("type", "加入黑名单");
                editTextEmoji.addToBlacklist(ChatMessageActivity.chatingId);
                break;
            case "解除黑名单":
                params.put("type", "解除黑名单");
                editTextEmoji.removeFromBlackList(ChatMessageActivity.chatingId);
                break;
            case "删除好友":
                params.put("type", "删除好友");
                editTextEmoji.removeFriend(ChatMessageActivity.chatingId);
                break;
            case "举报":
                params.put("type", "举报");
                ChatMessageUtils.exportRecentMessages(editTextEmoji.activity, ChatMessageActivity.chatingId, editTextEmoji.chatTitle, "9");
                break;
            case "历史私信记录":
                Intent intent = new Intent(editTextEmoji.activity, LetterBoxHisActivity.class);
                intent.putExtra("intent_param_letter_box_targetname", editTextEmoji.chatTitle);
                intent.putExtra("intent_param_letter_box_targetid", ChatMessageActivity.chatingId);
                editTextEmoji.startActivity(intent);
                break;
        }
        if (editTextEmoji.isFriend) {
            AnalyticsUtils.trackEventWithParams(editTextEmoji.activity, "opt_message_chat_more_item_click", params);
        } else {
            AnalyticsUtils.trackEventWithParams(editTextEmoji.activity, "opt_message_stranger_chat_more_item_click", params);
        }
    }
}
