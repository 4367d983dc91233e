// Stand-in for RongCloud IMLib: customer-service mode change response (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CsChaR", flag = MessageTag.NONE)
public class CSChangeModeResponseMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
