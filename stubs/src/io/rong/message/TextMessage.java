// Stand-in for RongCloud IMLib: a text message with an optional extra (JSON the app attaches).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;
    private String extra;

    public TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Encodes only content and extra; RongCloud's TextMessage also writes any attached user and
     * mention info.
     */
    @Override
    public byte[] encode() {
        return encodeFields("content", content, "extra", extra);
    }
}
