/*
 * Starts a friend list reload when the user pulls to refresh, keeping the default pull checks of
 * the library handler.
 */
package com.belranix.shengsheng.imchat;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class FriendListRefreshListener extends PtrDefaultHandler {
    final FriendListActivity intentBridge;

    FriendListRefreshListener(FriendListActivity intentBridge) {
        this.intentBridge = intentBridge;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        intentBridge.refreshFriends();
    }
}
