// Stand-in for RongCloud IMLib: customer-service handshake (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CsHs", flag = MessageTag.NONE)
public class CSHandShakeMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
