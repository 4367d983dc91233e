// Stand-in for RongCloud IMLib: a read receipt (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ReadNtf", flag = MessageTag.NONE)
public class ReadReceiptMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
