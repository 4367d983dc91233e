// Stand-in for RongCloud IMLib: a rich-content (image and text) message (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Has no title, text, image or link, unlike RongCloud's RichContentMessage.
 */
@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
