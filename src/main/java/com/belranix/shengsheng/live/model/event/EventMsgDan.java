/*
 * A bullet comment event: the line fields from EventMsgLine plus the sender's avatar, kept under
 * the name avator.
 */
package com.belranix.shengsheng.live.model.event;

/**
 * A paid bullet comment: flies across the video and shows in the chat list.
 */
public class EventMsgDan extends EventMsgLine {
    private String avator;  // sender avatar

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }
}
