/*
 * Runs as a timer task every 15 s while a join is pending. Each tick counts one attempt. If a room
 * is set, it forces a reconnect or retries the join; without a room it stops itself.
 */
package com.belranix.shengsheng.live.danmu;

import android.util.Log;

import java.util.TimerTask;

import cn.evterix.lib.utils.Logger;
import cn.evterix.lib.utils.StringUtils;

class JoinPollTask extends TimerTask {

    final LiveRoomSocket manager;

    JoinPollTask(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.pollCount++;
        final int MAX_COUNT = 10;
        // Ticks fire at 15 s, 30 s and so on, so the eleventh tick, at 165 s, is the first to
        // re-request the socket address. Counters reset there, but this task is not cancelled.
        if (manager.pollCount > MAX_COUNT) {
            Log.e(LiveRoomSocket.TAG, "startTimerJoinHost.run() 轮询超过最大次数:" + MAX_COUNT);
            manager.reconnectSocket();
        } else {
            Logger.info(LiveRoomSocket.TAG, "startTimerJoinHost() run()轮询...");

            if (!StringUtils.isEmpty(manager.roomUuid)) {
                // Clearing connecting means connect() below, or the one inside joinRoom, is not
                // turned away by the in-flight guard.
                manager.connecting = false;

                if (manager.socket != null && manager.socket.connected()) {
                    Logger.info(LiveRoomSocket.TAG, "startTimerJoinHost IM已连接,正在断开连接");

                    // The socket is connected but no room event has arrived, so the connection is
                    // dropped and rebuilt. ConnectListener then rejoins the remembered room.
                    manager.socket.disconnect();

                    // 开始重连
                    manager.connect();
                } else {
                    manager.joinRoom(manager.roomUuid);
                }
            } else {
                Logger.warn(LiveRoomSocket.TAG, "startTimerJoinHost() -> cancelTimerJoinHost() 轮询失败,房间号为空");
                // With no room to join, polling is pointless; cancelling also zeroes the counters.
                manager.cancelJoinTimer();
            }
        }
    }

}
