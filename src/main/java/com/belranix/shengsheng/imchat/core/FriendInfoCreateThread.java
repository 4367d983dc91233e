/*
 * On start, builds a FriendInfoEntity from the stored friend id and passes it to
 * ChatSessionStore.removeFriend, off the thread that started it.
 */
package com.belranix.shengsheng.imchat.core;

import com.belranix.shengsheng.imchat.model.FriendInfoEntity;

final class FriendInfoCreateThread extends Thread {

    final String friendId;

    FriendInfoCreateThread(String friendId) {
        this.friendId = friendId;
    }

    public void run() {
        FriendInfoEntity friendInfo = new FriendInfoEntity(friendId);
        ChatSessionStore.removeFriend(friendInfo);
    }
}
