/*
 * Turns a socket "admin" event into an EventMsgAdmin on the default EventBus. The event's
 * arguments are message, nick name and uuid. It then stops the owning LiveRoomSocket's join poll.
 */
package com.belranix.shengsheng.live.danmu;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.live.model.event.EventMsgAdmin;

class AdminListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    AdminListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        // message, nick_name, uuid
        if (args.length < 3) {
            // Events with fewer than three arguments are dropped without posting anything and
            // without touching the poll.
            return;
        }
        EventMsgAdmin msg = new EventMsgAdmin();
        msg.setMsgContent(String.valueOf(args[0]));
        msg.setNickName(String.valueOf(args[1]));
        msg.setAccountUuid(String.valueOf(args[2]));
        de.greenrobot.event.EventBus.getDefault().post(msg);

        Logger.debug(LiveRoomSocket.TAG, "onMsgAdminListener 房管:" + msg);

        // resetJoinTimer cancels the 15 s join poll and zeroes its counters, so any delivered room
        // event ends the rejoin retries.
        manager.resetJoinTimer();
    }

}
