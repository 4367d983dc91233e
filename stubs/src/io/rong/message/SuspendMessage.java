// Stand-in for RongCloud IMLib: a suspend message (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:SpMsg", flag = MessageTag.NONE)
public class SuspendMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
