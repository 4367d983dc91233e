/*
 * Turns a socket "gift" event into an EventMsgGift posted on the default EventBus. The event
 * carries message, nick name, gift id, uuid and an optional avatar. It then stops the join poll.
 */
package com.belranix.shengsheng.live.danmu;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.live.model.event.EventMsgGift;

class GiftListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    GiftListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        // message, nick name, gift id, uuid, avatar path, avatar url prefix
        if (args.length < 4) {
            // At least message, nick name, gift id and uuid are required; otherwise nothing is
            // posted.
            return;
        }
        EventMsgGift msg = new EventMsgGift();
        msg.setMsgContent(String.valueOf(args[0]));
        msg.setNickName(String.valueOf(args[1]));
        msg.setGiftId(String.valueOf(args[2]));
        msg.setAccountUuid(String.valueOf(args[3]));

        // The avatar is set only when all six arguments are present, joined as prefix args[5]
        // followed by path args[4]. Otherwise setAvatar is not called.
        if (args.length >= 6) {
            String url = "" + args[5] + args[4];
            msg.setAvatar(String.valueOf(url));
        }
        de.greenrobot.event.EventBus.getDefault().post(msg);

        Logger.debug(LiveRoomSocket.TAG, "onMsgGiftListener 礼物:" + msg);

        manager.resetJoinTimer();
    }

}
