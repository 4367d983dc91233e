/*
 * Wraps one received io.rong Message in an event object, and the reference is set once and never
 * replaced.
 */
package com.belranix.shengsheng.event;

import io.rong.imlib.model.Message;

/**
 * A chat message that arrived for the conversation now open.
 */
public class EventMessageReach {
    private Message message;

    public EventMessageReach(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
