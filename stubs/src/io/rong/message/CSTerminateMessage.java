// Stand-in for RongCloud IMLib: customer-service session end (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CsEnd", flag = MessageTag.NONE)
public class CSTerminateMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
