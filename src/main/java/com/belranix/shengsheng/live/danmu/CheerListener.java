/*
 * Turns a socket "cheer" event into an EventMsgCheer posted on the default EventBus. The event
 * carries an account uuid and an avatar. It then stops the join poll.
 */
package com.belranix.shengsheng.live.danmu;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.live.model.event.EventMsgCheer;

class CheerListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    CheerListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        // uuid, face
        if (args.length < 2) {
            return;
        }
        EventMsgCheer msg = new EventMsgCheer();
        msg.setAccountUuid(String.valueOf(args[0]));
        // The avatar is stored as sent. Unlike dan and gift, no URL prefix argument is joined onto
        // it.
        msg.setUserAvatar(String.valueOf(args[1]));
        de.greenrobot.event.EventBus.getDefault().post(msg);

        Logger.debug(LiveRoomSocket.TAG, "onMsgCheerListener 喝大彩:" + msg);

        manager.resetJoinTimer();
    }

}
