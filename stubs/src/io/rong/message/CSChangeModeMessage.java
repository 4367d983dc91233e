// Stand-in for RongCloud IMLib: customer-service mode change request (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CSCM", flag = MessageTag.NONE)
public class CSChangeModeMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
