/*
 * Adds a "to" header carrying the stored token to each request made by a socket transport.
 */
package com.belranix.shengsheng.live.danmu;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.belranix.shengsheng.app.AppSettings;

class RequestHeadersListener extends SocketEventCallback {

    final TransportListener transportListener;

    RequestHeadersListener(TransportListener transportListener) {
        this.transportListener = transportListener;
    }

    @Override
    public void handleEvent(Object... args) {
        // args[0] is the transport's header map. The cast is unchecked, and put() replaces any
        // "to" value already there.
        Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
        headers.put("to", Arrays.asList(new String[]{AppSettings.getInstance().getToken()}));
    }

}
