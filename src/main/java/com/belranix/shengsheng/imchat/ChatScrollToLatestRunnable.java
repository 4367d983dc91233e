/*
 * Refreshes the chat message list and selects the last message; with an empty list the index
 * passed is -1.
 */
package com.belranix.shengsheng.imchat;

class ChatScrollToLatestRunnable implements Runnable {
    final ChatMessageActivity editTextEmoji;

    ChatScrollToLatestRunnable(ChatMessageActivity editTextEmoji) {
        this.editTextEmoji = editTextEmoji;
    }

    @Override
    public void run() {
        editTextEmoji.messageAdapter.notifyDataSetChanged();
        this.editTextEmoji.listView.setSelection(this.editTextEmoji.messageList.size() - 1);
    }
}
