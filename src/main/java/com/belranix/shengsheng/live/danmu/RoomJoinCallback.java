/*
 * Handles the address request that joinRoom makes when needRequestAddr is set. It clears the flag,
 * then either subscribes straight away or goes back through joinRoom.
 */
package com.belranix.shengsheng.live.danmu;

import android.text.TextUtils;

import com.belranix.shengsheng.app.AppRequests;

class RoomJoinCallback implements AppRequests.LiveSocketCallback {

    final LiveRoomSocket manager;

    final String roomUuid;

    RoomJoinCallback(LiveRoomSocket manager, String roomUuid) {
        this.manager = manager;
        this.roomUuid = roomUuid;
    }

    @Override
    public void onResult(boolean b) {
        manager.needRequestAddr = false;

        // A false result subscribes with the room given at construction. A true result rejoins
        // whatever room is current now, and with the flag cleared that join subscribes directly.
        if (!b) {
            manager.subscribeRoom(roomUuid);
        } else if (!TextUtils.isEmpty(manager.roomUuid)) {
            manager.joinRoom(manager.roomUuid);
        }
    }

}
