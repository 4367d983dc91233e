/*
 * Each time the Manager reports a transport, attaches header listeners to it, so the token header
 * rides on every transport's requests.
 */
package com.belranix.shengsheng.live.danmu;

import io.socket.engineio.client.Transport;

class TransportListener extends SocketEventCallback {

    final LiveRoomSocket manager;

    TransportListener(LiveRoomSocket manager) {
        this.manager = manager;
    }

    @Override
    public void handleEvent(Object... args) {
        ((Transport) args[0]).on("requestHeaders", new RequestHeadersListener(this))
                .on("responseHeaders", new ResponseHeadersListener(this));
    }

}
