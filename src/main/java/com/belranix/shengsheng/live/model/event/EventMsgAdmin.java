package com.belranix.shengsheng.live.model.event;

/**
 * A room notice about a manager being set or removed.
 */
public class EventMsgAdmin extends EventMsgLine {
}
