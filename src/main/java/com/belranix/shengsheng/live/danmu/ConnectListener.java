/*
 * Runs when the socket connects: clears the in-flight flag, then rejoins the remembered room. If
 * there is no room but a reconnect is pending, it re-requests the socket address instead.
 */
package com.belranix.shengsheng.live.danmu;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

class ConnectListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    ConnectListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        manager.connecting = false;
        Logger.info(LiveRoomSocket.TAG, "onConnectListener.callback() IM 连接成功");

        if (!StringUtils.isEmpty(manager.roomUuid)) {
            Logger.info(LiveRoomSocket.TAG, "onConnectListener.callback() 房间号:" + manager.roomUuid + " 准备加入房间");

            // After a drop, needReconnect is true, so joinRoom first fetches the socket address
            // before subscribing. A first connect subscribes directly.
            if (manager.needReconnect) {// 如果是断线重连需要重新请求IM地址
                manager.needRequestAddr = true;
            } else {
                manager.needRequestAddr = false;
            }

            manager.joinRoom(manager.roomUuid);
        } else if (manager.needReconnect) {
            // No room is remembered here, so after a drop the address is re-requested rather than
            // a join attempted.
            manager.reconnectSocket();
        }
    }

}
