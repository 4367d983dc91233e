/*
 * Turns a socket "chat" event into an EventMsgChat on the default EventBus and then stops the join
 * poll.
 */
package com.belranix.shengsheng.live.danmu;

import cn.evterix.lib.utils.Logger;
import com.belranix.shengsheng.live.model.event.EventMsgChat;

class ChatListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    ChatListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        // A short argument list is dropped, and the poll keeps running.
        if (args.length < 3) {
            return;
        }
        EventMsgChat msg = new EventMsgChat();
        msg.setMsgContent(String.valueOf(args[0]));
        // Chat sends the uuid before the nick name, the reverse of the admin and jin events, so
        // the indexes here differ from theirs.
        msg.setAccountUuid(String.valueOf(args[1]));
        msg.setNickName(String.valueOf(args[2]));
        de.greenrobot.event.EventBus.getDefault().post(msg);

        Logger.debug(LiveRoomSocket.TAG, "onMsgChatListener 普通聊天:" + msg);

        manager.resetJoinTimer();
    }

}
