/*
 * Turns a socket "dan" event into an EventMsgDan posted on the default EventBus. The event carries
 * message, nick name, uuid and an optional avatar. It then stops the join poll.
 */
package com.belranix.shengsheng.live.danmu;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.live.model.event.EventMsgDan;

class DanListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    DanListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        // message, nick name, uuid, avatar path, avatar url prefix
        if (args.length < 3) {
            return;
        }
        EventMsgDan msg = new EventMsgDan();
        msg.setMsgContent(String.valueOf(args[0]));
        msg.setNickName(String.valueOf(args[1]));
        msg.setAccountUuid(String.valueOf(args[2]));
        // The prefix in args[4] is put before the path in args[3]. For example, prefix "P" and
        // path "a.jpg" give "Pa.jpg". With fewer than five arguments the avatar is an empty
        // string.
        String url = args.length < 5 ? "" : "" + args[4] + args[3];
        msg.setAvator(url);
        de.greenrobot.event.EventBus.getDefault().post(msg);

        Logger.debug(LiveRoomSocket.TAG, "onMsgAdminListener 弹幕:" + msg);

        manager.resetJoinTimer();
    }

}
