/*
 * Carries one unread count, fixed at construction and returned by getUnreadCount.
 */
package com.belranix.shengsheng.event;

public class EventUnreadCount {
    private int unreadCount;
    public EventUnreadCount(int unreadCount){
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
