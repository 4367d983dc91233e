/*
 * Empty common supertype that the gift and room-info event messages extend.
 */
package com.belranix.shengsheng.live.model.event;

public class EventMsgBase {
    public EventMsgBase() {
    }
}
