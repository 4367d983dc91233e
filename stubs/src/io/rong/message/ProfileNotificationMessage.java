// Stand-in for RongCloud IMLib: a profile notice (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ProfileNtf", flag = MessageTag.ISPERSISTED)
public class ProfileNotificationMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
