/*
 * Puts the chat toolbar into its blacklisted state and turns album and camera input off, the
 * mirror of the unblock runnable.
 */
package com.belranix.shengsheng.imchat;

class BlacklistOnRunnable implements Runnable {
    final ChatMessageActivity editTextEmoji;

    BlacklistOnRunnable(ChatMessageActivity editTextEmoji) {
        this.editTextEmoji = editTextEmoji;
    }

    @Override
    public void run() {
        this.editTextEmoji.chatToolbar.setIsBlack(true);
        this.editTextEmoji.chatToolbar.setAlbumCameraEnabled(false);
    }
}
