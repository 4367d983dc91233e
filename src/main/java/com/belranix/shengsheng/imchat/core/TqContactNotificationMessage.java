/*
 * Carries a contact notice between two users as a chat message payload. obtain builds one for
 * sending, encode turns its five fields into bytes for the message service, and the Parcel
 * constructor with writeToParcel moves it between processes. The Parcel read order must match the
 * order writeToParcel writes, field by field, or the strings land in the wrong fields.
 */
package com.belranix.shengsheng.imchat.core;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Contact notice between two users: a friend request ("Request"), its acceptance ("AcceptResponse"),
 * or the end of a friendship / a block (TQ_OPERATION_RELEASE_FRIENDSHIP, TQ_OPERATION_BLACK_FRIEND).
 * It is stored and counted as unread like a text message.
 */
@MessageTag(value = "TQ:ContactNtf", flag = MessageTag.ISCOUNTED)
public class TqContactNotificationMessage extends MessageContent {

    public static final Creator CREATOR = new TqContactNotificationMessageCreator();

    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;
    private String extra;

    /**
     * Private, so outside parceling the only way to get an instance is obtain.
     */
    private TqContactNotificationMessage() {
    }

    /**
     * Reads the five strings in the order writeToParcel wrote them, so a new field must go at the
     * same place in both methods.
     */
    public TqContactNotificationMessage(Parcel in) {
        operation = in.readString();
        sourceUserId = in.readString();
        targetUserId = in.readString();
        message = in.readString();
        extra = in.readString();
    }

    /**
     * extra is left null here; a caller that needs it sets it with setExtra before encoding or
     * parceling.
     */
    public static TqContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message) {
        TqContactNotificationMessage notification = new TqContactNotificationMessage();
        notification.operation = operation;
        notification.sourceUserId = sourceUserId;
        notification.targetUserId = targetUserId;
        notification.message = message;
        return notification;
    }

    public String getOperation() {
        return operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        // Each value follows its key, so the argument list must stay in name, value pairs.
        return encodeFields("operation", operation, "sourceUserId", sourceUserId, "targetUserId", targetUserId,
                "message", message, "extra", extra);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operation);
        dest.writeString(sourceUserId);
        dest.writeString(targetUserId);
        dest.writeString(message);
        dest.writeString(extra);
    }
}
