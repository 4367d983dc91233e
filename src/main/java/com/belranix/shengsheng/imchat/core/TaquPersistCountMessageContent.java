/*
 * Wraps a single extra string, which travels in a Parcel and is encoded under the field name
 * "extra".
 */
package com.belranix.shengsheng.imchat.core;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * System message that is stored and counted as unread; its extra (JSON) says what it carries.
 */
@MessageTag(value = "TQ:PersistCountMsg", flag = MessageTag.ISCOUNTED)
public class TaquPersistCountMessageContent extends MessageContent {

    /**
     * Parcelable needs a static CREATOR; each subclass declares its own.
     */
    public static final Creator CREATOR = new TaquPersistCountMessageContentCreator();

    private String extra;

    public TaquPersistCountMessageContent(Parcel in) {
        // Reads the one string that writeToParcel writes; the two must stay in the same order.
        extra = in.readString();
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public byte[] encode() {
        return encodeFields("extra", extra);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(extra);
    }
}
