/*
 * Holds one boolean, given at construction.
 */
package com.belranix.shengsheng.event;

public class EventVisibility {
    private boolean enabled;

    public EventVisibility(boolean enabled){
        this.enabled = enabled;
    }
}
