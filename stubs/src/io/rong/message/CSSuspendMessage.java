// Stand-in for RongCloud IMLib: customer-service suspend (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CsSp", flag = MessageTag.NONE)
public class CSSuspendMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
