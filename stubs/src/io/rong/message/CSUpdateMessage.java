// Stand-in for RongCloud IMLib: customer-service status update (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CsUpdate", flag = MessageTag.NONE)
public class CSUpdateMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
