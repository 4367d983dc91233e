/*
 * Holds a single string, given at construction.
 */
package com.belranix.shengsheng.event;

public class EventContentTitle {
    private String content;

    public EventContentTitle(String content){
        this.content = content;
    }
}
