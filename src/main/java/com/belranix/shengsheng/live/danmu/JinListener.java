/*
 * Turns a socket "jin" event into an EventMsgJin posted on the default EventBus. The event carries
 * message, nick name and uuid. It then stops the join poll.
 */
package com.belranix.shengsheng.live.danmu;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.live.model.event.EventMsgJin;

class JinListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    JinListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        // message, nick_name, uuid
        if (args.length < 3) {
            // Fewer than three arguments drop the event and leave the poll running.
            return;
        }
        EventMsgJin msg = new EventMsgJin();
        msg.setMsgContent(String.valueOf(args[0]));
        msg.setNickName(String.valueOf(args[1]));
        msg.setAccountUuid(String.valueOf(args[2]));
        de.greenrobot.event.EventBus.getDefault().post(msg);

        Logger.debug(LiveRoomSocket.TAG, "onMsgJinListener 禁言:" + msg);

        manager.resetJoinTimer();
    }

}
