// Stand-in for RongCloud IMLib: a public-service command (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:PSCmd", flag = MessageTag.NONE)
public class PublicServiceCommandMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
