package com.belranix.shengsheng.live.model.event;

/**
 * A viewer's chat line in the live room.
 */
public class EventMsgChat extends EventMsgLine {
}
