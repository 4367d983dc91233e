package com.belranix.shengsheng.imchat.core;

import com.belranix.shengsheng.imchat.model.FriendInfoEntity;

/**
 * When started, runs a single ChatSessionStore.saveFriend call off the calling thread.
 */
final class FriendInfoSaveThread extends Thread {

    final FriendInfoEntity friendInfo;

    FriendInfoSaveThread(FriendInfoEntity friendInfo) {
        this.friendInfo = friendInfo;
    }

    public void run() {
        ChatSessionStore.saveFriend(friendInfo);
    }
}
