/*
 * Holds one int, fixed at construction and returned unchanged by getCount.
 */
package com.belranix.shengsheng.event;

public class EventCountValue {
    private int count;

    public EventCountValue(int count){
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
