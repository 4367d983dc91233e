// Stand-in for RongCloud IMLib: a public-service multi rich-content message (the app only tells it apart by type).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:PSMultiImgTxtMsg", flag = MessageTag.ISCOUNTED)
public class PublicServiceMultiRichContentMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return encodeJson(null);
    }
}
