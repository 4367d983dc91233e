/*
 * Receives a transport's response headers and does nothing with them.
 */
package com.belranix.shengsheng.live.danmu;

class ResponseHeadersListener extends SocketEventCallback {

    final TransportListener transportListener;

    ResponseHeadersListener(TransportListener transportListener) {
        this.transportListener = transportListener;
    }

    @Override
    public void handleEvent(Object... args) {
    }

}
