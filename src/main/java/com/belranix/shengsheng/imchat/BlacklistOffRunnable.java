/*
 * Puts the chat toolbar back into its not-blacklisted state and turns album and camera input on
 * again, wrapped as a Runnable.
 */
package com.belranix.shengsheng.imchat;

class BlacklistOffRunnable implements Runnable {
    final ChatMessageActivity editTextEmoji;

    BlacklistOffRunnable(ChatMessageActivity editTextEmoji) {
        this.editTextEmoji = editTextEmoji;
    }

    @Override
    public void run() {
        this.editTextEmoji.chatToolbar.setIsBlack(false);
        this.editTextEmoji.chatToolbar.setAlbumCameraEnabled(true);
    }
}
