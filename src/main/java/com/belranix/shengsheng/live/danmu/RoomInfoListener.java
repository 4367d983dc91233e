/*
 * Turns a socket "roomInfo" event into an EventMsgRoomInfo posted on the default EventBus. The
 * event carries a status code, cheer and profit totals, nick and login counts, and an optional
 * charm count. It then stops the join poll.
 */
package com.belranix.shengsheng.live.danmu;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.live.model.event.EventMsgRoomInfo;

class RoomInfoListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    RoomInfoListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        if (args.length < 5) {
            // Five values are required; otherwise nothing is posted and the poll keeps running.
            return;
        }
        EventMsgRoomInfo msg = new EventMsgRoomInfo();
        msg.setStatusCode(String.valueOf(args[0]));
        msg.setCheerTotal(String.valueOf(args[1]));
        msg.setProfitTotal(String.valueOf(args[2]));
        msg.setNickNum(String.valueOf(args[3]));
        msg.setLoginNum(String.valueOf(args[4]));
        // The sixth value is optional, and the charm count is set only when it is present.
        if (args.length > 5) {
            msg.setCharmNum(String.valueOf(args[5]));
        }
        de.greenrobot.event.EventBus.getDefault().post(msg);

        Logger.debug(LiveRoomSocket.TAG, "onMsgRoomInfoListener 房间消息:" + msg);

        manager.resetJoinTimer();
    }

}
