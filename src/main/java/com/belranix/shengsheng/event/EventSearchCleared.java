/*
 * Field-less; its type is its only content.
 */
package com.belranix.shengsheng.event;

public class EventSearchCleared {
    public EventSearchCleared(){

    }
}
