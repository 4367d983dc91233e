// Stand-in for RongCloud IMLib: a handshake message (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:HsMsg", flag = MessageTag.NONE)
public class HandshakeMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
