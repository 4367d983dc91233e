/*
 * Carries one boolean, fixed at construction and read by getFlag.
 */
package com.belranix.shengsheng.event;

public class EventFlagState {
    private boolean flag;

    public EventFlagState(boolean flag){
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
