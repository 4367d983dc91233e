/*
 * Turns a socket "systemBroadcast" event into an EventMsgSystemBroadcast posted on the default
 * EventBus. The event carries a message and a nick name. It then stops the join poll.
 */
package com.belranix.shengsheng.live.danmu;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.live.model.event.EventMsgSystemBroadcast;

class SystemBroadcastListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    SystemBroadcastListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {// message, nick_name
        if (args.length < 2) {
            // Only two arguments are needed, and no uuid is read for system messages.
            return;
        }
        EventMsgSystemBroadcast msg = new EventMsgSystemBroadcast();
        msg.setMsgContent(String.valueOf(args[0]));
        msg.setNickName(String.valueOf(args[1]));
        de.greenrobot.event.EventBus.getDefault().post(msg);

        Logger.debug(LiveRoomSocket.TAG, "onMsgSystemBroadcastListener 系统:" + msg);

        manager.resetJoinTimer();
    }

}
