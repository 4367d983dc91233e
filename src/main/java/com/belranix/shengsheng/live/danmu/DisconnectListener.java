/*
 * Runs when the socket disconnects. It may rejoin the remembered room at once, depending on the
 * reason string, and always marks that a reconnect is needed.
 */
package com.belranix.shengsheng.live.danmu;

import android.text.TextUtils;

import cn.evterix.lib.utils.Logger;

class DisconnectListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    DisconnectListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        /** 根据断开原因判断是否重新加入房间 */

        String info = args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : "";
        // A missing or non-string reason becomes an empty string, which matches neither rejoin
        // case.
        Logger.warn(LiveRoomSocket.TAG, "onDisConnectListener.callback() IM 关闭连接 info:" + info);

        if (!TextUtils.isEmpty(manager.roomUuid)) {
            // Only these two reasons trigger an immediate joinRoom. joinRoom calls connect() when
            // the socket is down.
            if ("io client disconnect".equals(info) || "transport error".equals(info)) {
                manager.joinRoom(manager.roomUuid);
            }
        }

        // The flag is set last. A later ConnectListener then has joinRoom re-request the socket
        // address first.
        manager.needReconnect = true;
    }

}
