/*
 * Handles both "connect_error" and "connect_timeout". Each failure marks the manager as needing a
 * reconnect and clears connecting so the next connect() is not held back by the in-flight guard.
 * Past ten failures it re-requests the socket address.
 */
package com.belranix.shengsheng.live.danmu;

import android.util.Log;

import cn.evterix.lib.utils.Logger;

class ConnectErrorListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    ConnectErrorListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        Logger.warn(LiveRoomSocket.TAG, "onConnectErrorListener.callback() IM 连接失败");

        manager.needReconnect = true;
        manager.connecting = false;

        manager.connectErrorCount++;
        final int MAX_COUNT = 10;
        // The eleventh failure is the first to trigger this. reconnectSocket goes through
        // reinitSocket, which zeroes connectErrorCount again.
        if (manager.connectErrorCount > MAX_COUNT) {
            Log.e(LiveRoomSocket.TAG, "onConnectErrorListener.callback() 失败重连超过最大次数:" + MAX_COUNT);
            manager.reconnectSocket();
        }
    }

}
