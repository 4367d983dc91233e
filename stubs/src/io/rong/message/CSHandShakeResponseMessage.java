// Stand-in for RongCloud IMLib: customer-service handshake response (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CsHsR", flag = MessageTag.NONE)
public class CSHandShakeResponseMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
