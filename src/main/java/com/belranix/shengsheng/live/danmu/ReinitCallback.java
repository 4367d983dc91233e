/*
 * Runs when a socket address request started by reinitSocket answers. It rebuilds a missing
 * socket, rejoins the remembered room, and for a user-type change also re-enables requests for
 * user accounts and refetches room info.
 */
package com.belranix.shengsheng.live.danmu;

import android.text.TextUtils;

import com.belranix.shengsheng.app.AppRequests;
import com.belranix.shengsheng.utils.AccountManager;

class ReinitCallback implements AppRequests.LiveSocketCallback {

    final LiveRoomSocket manager;

    final boolean reinitSocket;

    ReinitCallback(LiveRoomSocket manager, boolean reinitSocket) {
        this.manager = manager;
        this.reinitSocket = reinitSocket;
    }

    @Override
    public void onResult(boolean b) {
        // A socket that still exists is reused with its old URL. Only a null one is built anew.
        if (manager.socket == null) {
            manager.initSocket();
        }

        // joinRoom calls connect() itself when the socket is not connected.
        if (!TextUtils.isEmpty(manager.roomUuid)) {// 如果之前还在房间中，则自动加入房间
            manager.joinRoom(manager.roomUuid);
        }

        // The result flag is ignored; only the constructor's reinitSocket choice decides this
        // step.
        if (reinitSocket) {
            if (AccountManager.isUserAccount()) {
                AppRequests.enabled = true;
            }

            AppRequests.fetchLiveRoomInfo();
        }
    }

}
