// Stand-in for RongCloud IMLib: the "peer is typing" status message (not stored, not counted).
package io.rong.imlib.TypingMessage;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TypSts", flag = MessageTag.NONE)
public class TypingStatusMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
