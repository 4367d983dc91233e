/*
 * Reuses the counted message's extra field, parceling and encoding; only the MessageTag type value
 * and its NONE flag differ.
 */
package com.belranix.shengsheng.imchat.core;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * System message that is only shown when it arrives: neither stored nor counted. It carries the same extra
 * (JSON) as the counted system message; only its tag differs.
 */
@MessageTag(value = "TQ:OnlyShowMsg", flag = MessageTag.NONE)
public class TaQuOnlyShowMessageContent extends TaquPersistCountMessageContent {

    /**
     * Its own creator, so unparceling yields this subclass rather than the counted one.
     */
    public static final Creator CREATOR = new TaQuOnlyShowMessageContentCreator();

    public TaQuOnlyShowMessageContent(Parcel in) {
        super(in);
    }
}
