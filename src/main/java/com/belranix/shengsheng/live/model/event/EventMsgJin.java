package com.belranix.shengsheng.live.model.event;

/**
 * A room notice that a viewer was muted.
 */
public class EventMsgJin extends EventMsgLine {
}
