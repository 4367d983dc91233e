/*
 * Socket.IO listener base that forwards every event's arguments to handleEvent and prints, rather
 * than rethrows, any exception it raises.
 */
package com.belranix.shengsheng.live.danmu;

import org.json.JSONException;

public abstract class SocketEventCallback implements  io.socket.emitter.Emitter.Listener {

    @Override
    public final void call(Object... args) {
        try {
            handleEvent(args);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void handleEvent(Object... args) throws JSONException;
}
